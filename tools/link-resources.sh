#!/usr/bin/env bash
# Maven runs this in generate-sources (pom.xml), after the AARs are copied to target/aars.
# It unpacks each AAR, puts its classes in target/classes, links src/main/res and src/main/assets
# with the AARs' resources through Debian's aapt into target/lenscalc.ap_, keeps the libraries'
# R.java for javac (the two committed R.java stand), and tells Robolectric where the APK is.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/r-gen $T/generated-sources/r
mkdir -p $T/aar $T/aar-ids/values $T/r-gen $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

res=() pkgs=()
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $T/classes
    done
    [ -d "$d/res" ] || continue
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    # aapt v1 knows no <id> tag in values and no format on an android: attr in a styleable
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
done

# aapt v1 resolves @id/x only once x is declared: declare every @+id that the AARs name
{
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' $T/aar/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
    echo '</resources>'
} > $T/aar-ids/values/ids.xml

aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK -J $T/r-gen -F $T/lenscalc.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -S src/main/res -S $T/aar-ids "${res[@]}" -A src/main/assets

(cd $T/r-gen && find . -name R.java ! -path ./com/zenridor/lenscalc/R.java ! -path ./androidx/fragment/R.java \
    -exec cp --parents {} ../generated-sources/r \;)

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/lenscalc.ap_
android_custom_package=com.zenridor.lenscalc
EOF
