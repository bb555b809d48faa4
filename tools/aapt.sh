#!/bin/bash
# Makes the R classes and the resource apk with Debian's aapt, and tells Robolectric where the apk is.
# args: <src/main> <android-deps/target/aar> <app target>
set -euo pipefail; MAIN=$1 AARS=$2 TARGET=$3 FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
R_OUT=$TARGET/generated-sources/r; CFG=$TARGET/generated-test-resources/android/com/android/tools
rm -rf "$R_OUT"; mkdir -p "$R_OUT" "$CFG"; S_ARGS=(-S "$MAIN/res"); PKGS=()
RES_COPY=$TARGET/aar-res; rm -rf "$RES_COPY"; mkdir -p "$RES_COPY"
# Packages whose R class is in src/main/java already (their ids are pinned in res/values/public.xml)
OWN_R=" $(cd "$MAIN/java" && grep -rl --include=R.java '^public final class R' . | xargs -r -n1 dirname | sed 's|^\./||; s|/|.|g' | paste -sd' ') "
for d in "$AARS"/*/; do
  if [ -d "$d/res" ]; then n=$(basename "$d"); cp -r "$d/res" "$RES_COPY/$n"
    # aapt v1 rejects aapt2's <id name="x"/>; the API-29 framework has no android:lStar
    grep -rlZ -e '<id ' -e 'android:lStar' "$RES_COPY/$n" | xargs -0r sed -i -E \
      -e 's|<id name="([^"]+)"\s*/>|<item name="\1" type="id"/>|g' -e '/<attr name="android:lStar"\s*\/>/d' \
      -e 's/android:lStar="[^"]*"//g' || true
    S_ARGS+=(-S "$RES_COPY/$n"); fi
  if [ -s "$d/R.txt" ]; then p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [[ $OWN_R == *" $p "* ]] || PKGS+=("$p"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MAIN/AndroidManifest.xml" "${S_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$R_OUT" --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)" -F "$TARGET/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$MAIN/AndroidManifest.xml" \
  "$TARGET/resources.ap_" tv.app1001.android > "$CFG/test_config.properties"
