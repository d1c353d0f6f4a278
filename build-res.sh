#!/bin/bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aar, puts their classes on the class path, generates R with aapt from src/main/res and the
# AARs' res, and tells Robolectric where the resources, manifest and assets are.
# Usage: build-res.sh <target dir> <framework-res.apk>
set -euo pipefail
base="$(cd "$(dirname "$0")" && pwd)"
target="$1"
framework="$2"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-unpacked"

res_args=()
packages="com.elvaza.framelibrary:com.tellalin.arealibrary"
for aar in "$target"/aar/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$target/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 does not know the <id> tag
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  # the test runner's own AARs go on the test class path only
  classes="$target/classes"
  case "$name" in androidx.test.*) classes="$target/test-classes" ;; esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -qq -o "$dir/classes.jar" -d "$classes"
  fi
  package="$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  case "$package" in android.support*|"") continue ;; esac
  case "$name" in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  packages="$packages:$package"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  --extra-packages "$packages" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
EOF
