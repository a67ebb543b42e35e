#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, and their
# resources are linked with the app's by aapt2 into target/resources.apk, with an R for each package.
set -e
t=target
rm -rf $t/res && mkdir -p $t/res $t/classes $t/generated-sources/r
libs= packages=
for aar in $t/aars/*.aar; do
    d=$t/res/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    if [ -d "$d/res" ]; then
        aapt2 compile --dir "$d/res" -o "$d.zip"
        libs="$libs -R $d.zip"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt2 compile --dir src/main/res -o $t/res/app.zip
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $libs -R $t/res/app.zip \
    --extra-packages "${packages#:}" --java $t/generated-sources/r -o $t/resources.apk
