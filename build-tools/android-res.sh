#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks every AAR that Maven copied to target/aars/{main,test}: its classes go to
#     target/classes (or target/test-classes), its res/ is handed to aapt;
#  2. runs Debian's aapt over src/main/res and the AARs' res: R.java for the app, the
#     com.belnorex.yyad and com.jz.base_api modules and each AAR package, and the resource apk
#     that Robolectric loads;
#  3. builds the skin packages (a manifest and skin_* resources each) with aapt: src/main/skins into the
#     app's assets (the custom-background skins), stubs/server/src/main/skins into the stand-in
#     server's classpath (standin/server/skins).
set -euo pipefail
framework_res="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
gen_r="$target/generated-sources/r"
unpacked="$target/aars/unpacked"
rm -rf "$gen_r" "$unpacked"
mkdir -p "$gen_r" "$unpacked" "$target/classes" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=()
for scope in main test; do
  [ -d "$target/aars/$scope" ] || continue
  dest="$target/classes"; [ "$scope" = test ] && dest="$target/test-classes"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    dir="$unpacked/$name"
    [ -d "$dir" ] && continue  # the test scope repeats the main AARs
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # unzip exits 1 on a mere warning, such as an empty classes.jar.
      [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 1 ]; }
    done
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    # The tree already holds these two R classes, with their own ids; aapt 1 cannot read their res.
    case "$pkg" in androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) continue;; esac
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt 1 takes `format` on an android: attr inside a styleable as a second definition.
      find "$dir/res" -name '*.xml' -path '*values*' -exec \
        sed -i -E 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g; s/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/g' {} +
      res_args+=(-S "$dir/res")
      packages+=("$pkg")
    fi
  done
done
packages+=(com.belnorex.yyad com.jz.base_api)
extra="$(IFS=:; echo "${packages[*]}")"

# The skin packages: named after their folder, with the .skin ending the app gives its own.
skin_assets="$target/skin-assets"
served_skins="$target/test-classes/standin/server/skins"
mkdir -p "$skin_assets" "$served_skins"
for skin in "$base"/src/main/skins/* "$base"/stubs/server/src/main/skins/*; do
  out="$skin_assets"; case "$skin" in "$base"/stubs/*) out="$served_skins";; esac
  aapt package -f -M "$skin/AndroidManifest.xml" -S "$skin/res" -I "$framework_res" -F "$out/$(basename "$skin").skin"
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) -A "$skin_assets" \
  -I "$framework_res" -J "$gen_r" -F "$target/accounting-res.apk" \
  --extra-packages "$extra"

cp "$base/src/main/AndroidManifest.xml" "$target/AndroidManifest.xml"

