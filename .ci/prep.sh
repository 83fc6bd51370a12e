#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the build's class path and generates R with aapt.
# $1: the build folder (target by default).
set -e
t=${1:-target}
rm -rf $t/aar $t/generated-sources/r; mkdir -p $t/aar $t/classes $t/generated-sources/r
res=()
for f in $t/aar-files/*.aar; do
  n=$(basename $f .aar); mkdir -p $t/aar/$n; unzip -qo $f -d $t/aar/$n
  [ -f $t/aar/$n/classes.jar ] && unzip -qo $t/aar/$n/classes.jar -d $t/classes -x 'META-INF/*'
  [ -d $t/aar/$n/res ] && res+=(-S $t/aar/$n/res)
done
pk=$(for m in $t/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' $m; done | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pk" -F $t/app.ap_
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(cd $t && pwd)/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
