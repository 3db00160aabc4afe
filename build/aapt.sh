#!/usr/bin/env bash
# Called by Maven (antrun, generate-sources):  aapt.sh <basedir> <targetdir> [own.extra.pkg:other.pkg]
# 1. extracts each resolved AAR, puts its classes on the class path (target/classes, test-only AARs: target/test-classes)
# 2. runs Debian's aapt on src/main/res + AAR res -> target/resources.ap_ + R.java for the app and every library package
# 3. writes com/android/tools/test_config.properties for Robolectric
# (the build recipe of shared/build-recipe.md)
set -euo pipefail
exec </dev/null
base=$1; target=$2; own_pkgs=${3:-}   # own_pkgs: extra packages of this project needing an R class, colon-separated
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aars=$target/aars; classes=$target/classes; tclasses=$target/test-classes
rdir=$target/generated-sources/r
mkdir -p "$aars" "$classes" "$tclasses" "$rdir"

IFS=: read -r -a main_aars <<< "$(cat "$target/aars.main.txt" 2>/dev/null || true)"
IFS=: read -r -a test_aars <<< "$(cat "$target/aars.test.txt" 2>/dev/null || true)"

extract() { # aar-file dest-classes-dir  -> echoes extracted dir
  local aar=$1 dest=$2 name d
  name=$(basename "$aar" .aar); d=$aars/$name
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$dest"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi; done
  # AAR res is written for aapt2; rewrite the two aapt2-only forms that aapt (v1) rejects:
  #   <attr format=".." name="android:x"/> in a styleable (aapt1: "already defined") -> <attr name="android:x"/>
  #   <id name="x"/> (aapt1: "Found tag id where item is expected")                 -> <item type="id" name="x"/>
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's{<attr\b[^>]*?\bname="(android:[^"]+)"[^>]*?/>}{<attr name="$1"/>}g; s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g' {} +
  fi
  #   a layout that names @id/x before (or without) the @+id/x (aapt2 allows it; aapt1: "No resource found") -> @+id/x
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
  fi
  echo "$d"
}

declare -A is_main=()
res_args=(); pkgs=()
for a in "${main_aars[@]}"; do
  [ -n "$a" ] || continue
  is_main[$a]=1
  d=$(extract "$a" "$classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
for a in "${test_aars[@]}"; do
  [ -n "$a" ] || continue
  [ -n "${is_main[$a]:-}" ] || extract "$a" "$tclasses" >/dev/null
done

extra=$(printf '%s\n' "${pkgs[@]}" ${own_pkgs//:/ } | sort -u | paste -sd: -)
app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

# Framework attributes newer than Debian's framework-res (API 29) that AAR res name: aapt can't resolve them.
# Build a tiny stub "android" package (aapt -x: package id 0x01) that pins each at its real id (android.R.attr.*
# in android-all 15) and hand it to aapt as a second -I. The ids are the public API, so they are right at runtime.
stub=$target/framework-stub
rm -rf "$stub"; mkdir -p "$stub/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$stub/AndroidManifest.xml"
{
  echo '<resources>'
  while read -r name fmt id; do
    [ -n "$name" ] && echo "  <attr name=\"$name\" format=\"$fmt\"/><public type=\"attr\" name=\"$name\" id=\"$id\"/>"
  done <<'ATTRS'
lStar float 0x01010647
ATTRS
  echo '</resources>'
} > "$stub/res/values/attrs.xml"
aapt package -f -x -M "$stub/AndroidManifest.xml" -S "$stub/res" -F "$stub/stub.apk"

rm -rf "$rdir"; mkdir -p "$rdir"
# app res first: the first -S that has a resource wins, later ones only add (--auto-add-overlay)
rc=0
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -I "$stub/stub.apk" \
  -J "$rdir" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_" 2> "$target/aapt.log" || rc=$?
# the stub makes libandroidfw warn "entry index(1607) is beyond type entryCount(1543)" per use: harmless, hide it
grep -v '^ResourceType W' "$target/aapt.log" >&2 || true
[ $rc = 0 ] || { echo "aapt failed ($rc), see above / $target/aapt.log" >&2; exit $rc; }

app_pkg=$(grep -o 'package="[^"]*"' "$base/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
mkdir -p "$tclasses/com/android/tools"
cat > "$tclasses/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=$app_pkg
P
echo "aapt: $(find "$rdir" -name R.java | wc -l) R classes, extra packages: $extra"
