#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs' classes onto the class path and
# runs Debian's aapt over the app's resources and the libraries' resources, writing R and the
# resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-config/com/android/tools
while read -r name; do
  if [ -f "$T/aars/$name.aar" ] && [ ! -f "$T/aars/$name.jetified" ]; then
    java -cp "$T/jetifier/*" build/Jetify.java "$T/aars/$name.aar" "$T/aars/$name.aar.new"
    mv "$T/aars/$name.aar.new" "$T/aars/$name.aar" && touch "$T/aars/$name.jetified"
  fi
done < build/jetify.txt
res_args=()
packages=(com.talsarel.ads butterknife)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  fi
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -x "META-INF/*" -d $T/classes 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -x "META-INF/*" -d $T/classes 2>/dev/null || true; done
  if [ -d "$dir/res" ] && grep -qx "$name" build/aar-resources.txt; then
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=ph.com.calnovik
PROPS
