#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes and makes
# R and target/resources.ap_ with aapt from the app's resources and theirs.
set -e
cd target
rm -rf aar && mkdir -p aar classes generated-sources/r
res=""
packages=""
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
    # androidx resources clash with the support library's, and nothing here uses them.
    case "$d" in aar/androidx.*) continue ;; esac
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
