#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources) with the project folder as $1.
# 1. Unpacks each AAR (copied to target/aar; those built on the support library jetified first) and puts its classes.jar into target/classes, or into
#    target/test-classes for the AARs that only the tests use.
# 2. Copies each AAR's res/ with the rewrites that Debian's aapt (v1) needs, and links
#    src/main/res with them against the framework-res.apk of package android-framework-res.
# 3. Writes R for the app and every package whose R is read, and Robolectric's test_config.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
test_aars=" monitor espresso-idling-resource "
# AARs built on the pre-AndroidX support library: tools/Jetify.java rewrites them to AndroidX first.
jetify_aars=" ucrop album arouter-api refresh-layout-kernel "
app_package=cn.daltefen.shrd
own_packages="cn.bratetia.android.widget:com.bratetia.player"

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar-res" \
  "$target/generated-sources/r"
packages=$own_packages
res_args=(-S "$base/src/main/res")
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  if [[ $jetify_aars == *" $name "* ]]; then
    mkdir -p "$target/jetified"
    [ "$target/jetified/$name.aar" -nt "$aar" ] ||
      java -cp "$target/jetifier/*" "$base/tools/Jetify.java" "$aar" "$target/jetified/$name.aar"
    aar=$target/jetified/$name.aar
  fi
  dir=$target/aar/$name/
  rm -rf "$dir"; unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  dest=$target/classes
  [[ $test_aars == *" $name "* ]] && dest=$target/test-classes
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [[ $test_aars == *" $name "* ]] && continue
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
  [ -d "$dir/res" ] || continue
  out=$target/aar-res/$name/res
  rm -rf "$out"; mkdir -p "$out"; cp -r "$dir/res/." "$out/"
  # <id name="x"/> -> <item type="id" name="x"/>; android: attrs in a styleable lose their format.
  find "$out" -path '*/values*/*.xml' -exec perl -0pi -e '
    s/<id\s+name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g;
    s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)/$1$2/g;
    s/(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;' {} +
  # Each @id/x that the library uses gets a declaration, unless its values declare it already.
  declared=$( { grep -rhoE '<item[^>]*name="[A-Za-z0-9_]+"[^>]*type="id"|<item[^>]*type="id"[^>]*name="[A-Za-z0-9_]+"' "$out" || true; } |
    grep -oE 'name="[^"]*"' | cut -d'"' -f2 | sort -u || true)
  used=$( { grep -rhoE '@id/[A-Za-z0-9_]+' "$out" || true; } | sed 's/@id\///' | sort -u)
  missing=$(comm -23 <(echo "$used") <(echo "$declared") | sed '/^$/d')
  if [ -n "$missing" ]; then
    mkdir -p "$out/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for id in $missing; do echo "  <item type=\"id\" name=\"$id\"/>"; done
      echo '</resources>'; } > "$out/values/ids_used_here.xml"
  fi
  res_args+=(-S "$out")
done

assets=$base/src/main/assets
[ -d "$assets" ] || { assets=$target/no-assets; mkdir -p "$assets"; }
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" -A "$assets" \
  -J "$target/generated-sources/r" -F "$target/app.ap_" \
  --custom-package "$app_package" --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$assets
android_resource_apk=$target/app.ap_
android_custom_package=$app_package
PROPS
