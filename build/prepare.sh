#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes), and links their resources with the app's (build/aapt.sh).
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/aar-classes && mkdir -p $T/aar $T/aar-classes $T/classes $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d $T/aar-classes -x 'META-INF/*' >/dev/null 2>&1 || true; done
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
    's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
done
python3 build/jetify.py $T/aar-classes/com/scwang
cp -r $T/aar-classes/. $T/classes/
# AARs that only the tests use (Robolectric's androidx.test ones) go to the test class path.
for a in $T/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] && continue
  unzip -p "$a" classes.jar > $T/test-aar.jar && unzip -qq -o $T/test-aar.jar -d $T/test-classes -x 'META-INF/*' >/dev/null 2>&1 || true
done
rm -f $T/test-aar.jar
bash build/aapt.sh $T/generated-sources/r $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zentador.school.ai
P
