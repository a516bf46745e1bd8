/*
 * Shared helpers that drive MainActivity under Robolectric through its views: launching, switching
 * screens through the drawer, typing, tapping, picking dropdown entries and reading texts.
 * Tapping, opening and picking each end by running the main looper, so their effects are in place
 * before the caller reads anything. type does neither and also leaves focus where it was.
 */
package com.zenridor.lenscalc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.view.menu.MenuView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Uses MainActivity as a person would: the drawer, the fields, the dropdowns and the buttons. */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/**
 * Runs every task already due on the paused main looper without advancing its clock.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Opens the drawer, taps the item and draws frames until the drawer has slid shut. */
fun Activity.open(navId: Int) {
    findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
    idle()
    // Matches a menu entry view by its item's id; the !! fails the test if no entry has that id.
    findViewById<View>(R.id.nav_view).find { it is MenuView.ItemView && it.itemData?.itemId == navId }!!.performClick()
    val window = window.decorView
    val frame = Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))
    // Ten steps of 50 ms, each drawn once, give the drawer 500 ms of animation to close.
    repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        window.draw(frame)
    }
    idle()
}

/**
 * Searches depth first, parent before children, and returns the first match or null.
 */
fun View.find(match: (View) -> Boolean): View? =
    if (match(this)) this else (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(match) }
    }

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Opens the dropdown and picks the entry that reads [item]. */
fun Activity.pick(id: Int, item: String) {
    val field = findViewById<AutoCompleteTextView>(id)
    field.performClick()
    idle()
    // The dropdown's list is reached by reflection through the platform's private mPopup field.
    val list = (AutoCompleteTextView::class.java.getDeclaredField("mPopup")
        .apply { isAccessible = true }.get(field) as ListPopupWindow).listView!!
    val index = (0 until list.count).first { list.getItemAtPosition(it) == item }
    // getChildAt counts only visible rows, hence the offset by the first visible position.
    list.performItemClick(list.getChildAt(index - list.firstVisiblePosition), index, list.getItemIdAtPosition(index))
    idle()
}
