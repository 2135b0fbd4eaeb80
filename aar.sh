#!/bin/sh
# Unpacks the AARs listed in target/d into target/classes; makes R and target/r.ap_ with aapt.
set -e
cd target
res=""
packages=""
for aar in $(grep -o '[^=]*\.aar$' d); do
    dir=aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p r
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S ../src/main/res $res -J r -F r.ap_ --extra-packages "${packages#:}"
javac -nowarn -d classes $(find r -name R.java)
