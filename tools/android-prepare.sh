#!/usr/bin/env bash
# Unpacks the AARs, runs aapt, writes R classes and Robolectric's test_config.properties.
# Usage: android-prepare.sh <basedir> <build dir> <app package>
set -euo pipefail

BASE=$1; TARGET=$2; PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
mkdir -p "$AARS" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

# Unzip an AAR once (stamped) and rewrite the aapt2-only constructs that aapt1 rejects.
unpack() {
  local aar=$1 dir=$AARS/$(basename "$1" .aar)
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec perl -pi -e '
        s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
        s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*/*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    fi
    touch "$dir/.stamp"
  fi
}

# Unzip classes.jar and libs/*.jar of an unpacked AAR into a class output dir.
KMODULES=$TARGET/kotlin-modules.txt
: > "$KMODULES"
add_classes() {
  local dir=$1 out=$2 jar
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    { unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true; } >> "$KMODULES"
    unzip -qo "$jar" -d "$out"
  done
}

# Resource priority: dependents before their dependencies.
rank() {
  case $1 in
    com.afollestad.material-dialogs.color-*) echo 1 ;;
    com.afollestad.material-dialogs.*) echo 2 ;;
    com.afollestad.*) echo 3 ;;
    com.google.android.material.*) echo 4 ;;
    androidx.appcompat.appcompat-[0-9]*) echo 5 ;;
    androidx.core.core-[0-9]*) echo 9 ;;
    *) echo 6 ;;
  esac
}

MAIN_DIRS=()
for aar in "$TARGET"/aar-files/main/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar"
  MAIN_DIRS+=("$AARS/$(basename "$aar" .aar)")
done
for dir in "${MAIN_DIRS[@]}"; do add_classes "$dir" "$TARGET/classes"; done
for aar in "$TARGET"/aar-files/test/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$TARGET/aar-files/main/$(basename "$aar")" ] && continue
  unpack "$aar"
  add_classes "$AARS/$(basename "$aar" .aar)" "$TARGET/test-classes"
done
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

dups=$(sed 's#.*/##' "$KMODULES" | sort | uniq -d)
if [ -n "$dups" ]; then
  echo "android-prepare: duplicate kotlin_module names: $dups" >&2; exit 1
fi

# aapt: app res first, then AAR res dirs by rank.
RES_ARGS=()
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")
while read -r _ name; do
  RES_ARGS+=(-S "$AARS/$name/res")
done < <(for dir in "${MAIN_DIRS[@]}"; do
  name=$(basename "$dir")
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && echo "$(rank "$name") $name"
done | sort -k1,1n -k2,2)

rm -rf "$GEN"; mkdir -p "$GEN"
CMD=("$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" "${RES_ARGS[@]}" -I "$FRAMEWORK"
     --custom-package "$PKG" -J "$GEN" -F "$TARGET/android-resources.apk")
echo "${CMD[*]}" > "$TARGET/aapt-cmdline.txt"
"${CMD[@]}"

# App R: nested classes made non-final; each library package gets an R extending them.
PKG_DIR=$GEN/${PKG//.//}
sed -i 's/public static final class /public static class /' "$PKG_DIR/R.java"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$PKG_DIR/R.java")
for dir in "${MAIN_DIRS[@]}"; do
  [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ] || continue
  perl -0ne 'print "$1\n" if /<manifest\b[^>]*?\bpackage="([^"]+)"/' "$dir/AndroidManifest.xml"
done | sort -u | while read -r lib; do
  [ -n "$lib" ] && [ "$lib" != "$PKG" ] || continue
  mkdir -p "$GEN/${lib//.//}"
  {
    echo "package $lib;"
    echo "public final class R {"
    for t in $TYPES; do echo "  public static class $t extends $PKG.R.$t {}"; done
    echo "}"
  } > "$GEN/${lib//.//}/R.java"
done

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/android-resources.apk
android_custom_package=$PKG
EOF
