/*
 * Hosts the app's calculator screens in one container under a toolbar and navigation drawer.
 * onCreate links the toolbar and drawer through a toggle, then maps each drawer item to a newly
 * built fragment that replaces whatever fills fragment_container. On a first launch it shows
 * LensCalcFragment and checks its menu item.
 */
package com.zenridor.lenscalc

import android.os.Bundle
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.zenridor.lenscalc.ui.FovCalcFragment
import com.zenridor.lenscalc.ui.FovCurveFragment
import com.zenridor.lenscalc.ui.LensCalcFragment
import com.zenridor.lenscalc.ui.LppCalcFragment
import com.zenridor.lenscalc.ui.UavImagingFragment
import com.zenridor.lenscalc.ui.UavIrImagingFragment

class MainActivity : AppCompatActivity() {

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navView: NavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)

        setSupportActionBar(toolbar)

        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.open_drawer, R.string.close_drawer
        )
        drawerLayout.addDrawerListener(toggle)
        // syncState sets the toolbar icon to match the drawer's current open or closed state.
        toggle.syncState()

        navView.setNavigationItemSelectedListener { menuItem ->
            val fragment: Fragment = when (menuItem.itemId) {
                R.id.nav_fov_curve -> FovCurveFragment()
                R.id.nav_fov_calc -> FovCalcFragment()
                R.id.nav_lpp_calc -> LppCalcFragment()
                R.id.nav_uav_imaging -> UavImagingFragment()
                R.id.nav_uav_ir_imaging -> UavIrImagingFragment()
                else -> LensCalcFragment()
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
            drawerLayout.closeDrawers()
            // Returning true shows the tapped item as selected.
            true
        }

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // previous fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, LensCalcFragment())
                .commit()
            navView.setCheckedItem(R.id.nav_lens_calc)
        }
    }
}
