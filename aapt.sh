#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs copied to target/aar (classes into target/classes),
# mends what Debian's aapt v1 refuses in their resources, links all resources into
# target/resources.ap_ with an R for every library package (the committed R.java stays the app's R),
# and points Robolectric at the manifest and the linked resources.
set -e
cd "$(dirname "$0")"
t=$PWD/target; x=$t/aar-x; g=$t/generated-sources/r
rm -rf "$x" "$g"; mkdir -p "$x" "$g" "$t/classes" "$t/test-classes/com/android/tools"
res=(); pkgs=()
for a in "$t"/aar/*.aar; do
  d=$x/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  for f in "$d"/res/values*/*.xml; do [ -f "$f" ] &&
    sed -i -E 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' "$f"
  done
  for f in "$d"/res/layout*/*.xml; do [ -f "$f" ] && sed -i 's/"@id\//"@+id\//g' "$f"; done
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$g" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm "$g/com/example/aalko/R.java"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" \
  > "$t/test-classes/com/android/tools/test_config.properties"
