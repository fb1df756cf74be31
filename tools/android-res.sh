#!/usr/bin/env bash
# Android resource step for the Maven build (no Gradle, no Android SDK).
#
# Uses Debian's aapt (v1) to
#   1. write a "merged" manifest (src manifest + package attribute + <uses-sdk> if missing),
#   2. compile src/main/res plus the res/ of every unpacked AAR (as overlays) into a binary
#      resource APK (resources.ap_), and generate R.java for the app package and, through
#      --extra-packages, for every AAR's package (androidx.appcompat.R, ...),
#   3. write com/android/tools/test_config.properties so that Robolectric (binary resources
#      mode) finds the manifest and the resource APK.
#
# Usage: android-res.sh BASEDIR BUILD_DIR AAR_LIST NAMESPACE MIN_SDK TARGET_SDK TEST_RES_DIR
set -euo pipefail

BASEDIR=$1        # ${project.basedir}
BUILD_DIR=$2      # ${project.build.directory}
AAR_LIST=$3       # file listing the unpacked (non-test) AAR directories, one a line, in Maven's order
NAMESPACE=$4      # app package, e.g. com.example.watch
MIN_SDK=$5
TARGET_SDK=$6
TEST_RES_DIR=$7   # directory that ends up on the test classpath
OWN_PKGS=${8:-}   # the project's other packages that use an R of their own, colon-separated

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

SRC_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
SRC_RES=$BASEDIR/src/main/res
SRC_ASSETS=$BASEDIR/src/main/assets
OUT=$BUILD_DIR/android
GEN=$BUILD_DIR/generated-sources/r

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$OUT" "$GEN"
mkdir -p "$OUT" "$GEN" "$TEST_RES_DIR/com/android/tools" "$BUILD_DIR/tmp"   # tmp: java.io.tmpdir of the tests

# 1. manifest: add package= and <uses-sdk> when the source manifest (Gradle style) lacks them.
MANIFEST=$OUT/AndroidManifest.xml
cp "$SRC_MANIFEST" "$MANIFEST"
if ! grep -q 'package="' "$MANIFEST"; then
  sed -i "0,/<manifest/s//<manifest package=\"$NAMESPACE\"/" "$MANIFEST"
fi
if ! grep -q '<uses-sdk' "$MANIFEST"; then
  sed -i "0,/<application/s//<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" \/>\n    <application/" "$MANIFEST"
fi

# 2. resource directories (app first = highest precedence, AARs as overlays) and library packages.
res_args=()
[ -d "$SRC_RES" ] && res_args+=(-S "$SRC_RES")
pkgs=()
while IFS= read -r aar; do
  [ -n "$aar" ] && [ -f "$aar/AndroidManifest.xml" ] || continue
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt v1 compatibility, in place on the unpacked copy (idempotent):
    #  - <id name="x"/> (aapt2 shorthand, lifecycle >= 2.3, savedstate >= 1.1) -> <item type="id" name="x"/>
    #  - format="..." on a reference to a framework attr inside <declare-styleable>
    #    (constraintlayout 2.x): aapt v1 takes it for a redefinition of android:attr/...
    find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$aar/res")
  fi
  pkg=$(tr '\n' ' ' < "$aar/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ] && [ "$pkg" != "$NAMESPACE" ]; then
    pkgs+=("$pkg")
  fi
done < "$AAR_LIST"
extra=$(printf '%s\n' "${pkgs[@]}" ${OWN_PKGS//:/ } | sort -u | paste -sd: -)

asset_args=()
[ -d "$SRC_ASSETS" ] && asset_args+=(-A "$SRC_ASSETS")

cmd=("$AAPT" package -f -m
  -M "$MANIFEST"
  -I "$FRAMEWORK_RES"
  "${res_args[@]}"
  "${asset_args[@]}"
  --auto-add-overlay
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK"
  -J "$GEN"
  -F "$OUT/resources.ap_")
[ -n "$extra" ] && cmd+=(--extra-packages "$extra")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
echo "android-res.sh: ${#pkgs[@]} AAR packages, running: $(cat "$OUT/aapt-command.txt")"
"${cmd[@]}"

# 3. Robolectric build-system config (what the Android Gradle Plugin writes for unit tests).
cat > "$TEST_RES_DIR/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$SRC_RES
android_merged_assets=$SRC_ASSETS
android_resource_apk=$OUT/resources.ap_
android_custom_package=$NAMESPACE
EOF
echo "android-res.sh: wrote $OUT/resources.ap_, R.java under $GEN, $TEST_RES_DIR/com/android/tools/test_config.properties"
