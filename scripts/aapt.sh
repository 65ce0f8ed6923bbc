#!/usr/bin/env bash
# Puts the classes of the support library's AARs (copied to target/aars by the build) on the class
# path and compiles the app's manifest, res and assets with aapt into R.java and target/resources.apk.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r
unpack() { unzip -qo "$1" -d "$2" || [ $? -eq 1 ]; }  # 1 is only a warning (a jar with no classes)
res=()
packages=()
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unpack "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unpack "$jar" $t/classes
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -rf $t/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.apk \
    -S src/main/res -A src/main/assets "${res[@]}"
