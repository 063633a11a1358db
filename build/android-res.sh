#!/usr/bin/env bash
# Android glue for a Maven build (run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied the aar-typed dependencies to
# target/aar/main and target/aar/test).
#   1. explode every AAR; classes.jar + libs/*.jar -> target/classes (main AARs)
#      or target/test-classes (test-only AARs)
#   2. copy library res/, dropping what Debian's API-29 framework-res lacks
#   3. values/public.xml from the committed src/main/java/<pkg>/R.java so aapt
#      gives the app's resources exactly the committed ids
#   4. aapt v1: merged resources.ap_ + R.java for every library package
#      (--extra-packages); the app's own generated R.java is checked against
#      the committed one and then dropped
#   5. Robolectric's com/android/tools/test_config.properties
# Needs: aapt, android-framework-res, unzip (apt-get install -y aapt android-framework-res unzip)
set -euo pipefail

BASE=${1:?basedir}
T=${2:?target dir}
APP_PKG=${APP_PKG:-com.gartanor}
MIN_SDK=${MIN_SDK:-24}
TARGET_SDK=${TARGET_SDK:-35}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: '$tool' missing (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install -y android-framework-res)" >&2; exit 1; }

X=$T/aar-exploded
OUT=$T/android
GEN=$T/generated-sources/aapt
rm -rf "$X" "$OUT" "$GEN"
mkdir -p "$X" "$OUT/res-app" "$OUT/assets" "$GEN" "$T/classes" "$T/test-classes"

res_args=()
pkgs=()
declare -A kmods=()

for scope in main test; do
  dest=$T/classes
  [ "$scope" = test ] && dest=$T/test-classes
  shopt -s nullglob
  for aar in "$T"/aar/"$scope"/*.aar; do
    n=$(basename "$aar" .aar)
    d=$X/$n
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # --- 1. classes
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # every kotlin_module must survive (kotlinc finds top-level functions through them)
      for km in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
        if [ -n "${kmods[$km]:-}" ]; then
          echo "android-res.sh: $km in both ${kmods[$km]} and $n" >&2; exit 1
        fi
        kmods[$km]=$n
      done
      unzip -q -o "$jar" -d "$dest"
    done
    # --- 2. resources
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # android:lStar (API 31) is unknown to framework-res 29: drop the styleable
      # entry and the color-state-list attribute (only matters on API 31+ anyway)
      { grep -rlE 'android:lStar' "$d/res" 2>/dev/null || true; } | while read -r f; do
        sed -i -E -e '/<attr name="android:lStar"\s*\/>/d' -e 's/ android:lStar="[^"]*"//g' "$f"
      done
      # aapt2-only shorthand <id name="x"/> -> aapt v1 <item name="x" type="id"/>
      { grep -rlE '<id name=' "$d/res" 2>/dev/null || true; } | while read -r f; do
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' "$f"
      done
      res_args+=(-S "$d/res")
    fi
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  done
done

# --- 3. app resources + public.xml from the committed R.java
cp -r "$BASE/src/main/res/." "$OUT/res-app/"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
RJAVA=$BASE/src/main/java/${APP_PKG//.//}/R.java
if [ -f "$RJAVA" ]; then
  # style resource names contain dots that R field names turn into underscores
  styles=$(grep -rhoE '<style[^>]*name="[^"]+"' "$OUT/res-app" | sed -E 's/.*name="([^"]+)".*/\1/' || true)
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    awk -v styles="$styles" '
      BEGIN { n = split(styles, s, "\n"); for (i = 1; i <= n; i++) { k = s[i]; gsub(/\./, "_", k); sty[k] = s[i] } }
      /class[ \t]+[A-Za-z_]+/ { if (match($0, /class[ \t]+[A-Za-z_]+/)) { t = substr($0, RSTART, RLENGTH); sub(/class[ \t]+/, "", t); type = t } }
      /int[ \t]+[A-Za-z0-9_]+[ \t]*=[ \t]*0x[0-9a-fA-F]+/ {
        if (type == "styleable") next
        match($0, /int[ \t]+[A-Za-z0-9_]+/); name = substr($0, RSTART, RLENGTH); sub(/int[ \t]+/, "", name)
        match($0, /0x[0-9a-fA-F]+/); id = substr($0, RSTART, RLENGTH)
        if (type == "style" && (name in sty)) name = sty[name]
        printf "    <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", type, name, id
      }' "$RJAVA"
    echo '</resources>'
  } > "$OUT/res-app/values/public.xml"
  # aapt v1 checks public.xml before it sees layouts' @+id/..., so declare the ids in values too
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    sed -n -E 's#.*<public type="id" name="([^"]+)".*#    <item type="id" name="\1" />#p' "$OUT/res-app/values/public.xml"
    echo '</resources>'
  } > "$OUT/res-app/values/public-ids.xml"
fi

# the manifest aapt compiles and Robolectric reads (app manifest = merged manifest here)
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"

# --- 4. aapt
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$OUT/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$OUT/res-app" "${res_args[@]}" \
  -A "$OUT/assets" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/resources.ap_" \
  > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; exit 1; }

APP_R=$GEN/${APP_PKG//.//}/R.java
if [ -f "$RJAVA" ]; then
  # every committed id must be what aapt assigned
  norm() { awk '/class[ \t]+[A-Za-z_]+/ { match($0, /class[ \t]+[A-Za-z_]+/); t = substr($0, RSTART, RLENGTH); sub(/class[ \t]+/, "", t) }
                /int[ \t]+[A-Za-z0-9_]+[ \t]*=[ \t]*0x/ { match($0, /int[ \t]+[A-Za-z0-9_]+/); n = substr($0, RSTART, RLENGTH); sub(/int[ \t]+/, "", n)
                  match($0, /0x[0-9a-fA-F]+/); print t "." n "=" tolower(substr($0, RSTART, RLENGTH)) }' "$1" | sort; }
  missing=$(comm -23 <(norm "$RJAVA") <(norm "$APP_R"))
  if [ -n "$missing" ]; then
    echo "android-res.sh: committed R.java disagrees with aapt (aapt output kept in $OUT/R.java.aapt):" >&2
    echo "$missing" >&2
    cp "$APP_R" "$OUT/R.java.aapt"
    exit 1
  fi
  rm -f "$APP_R"
fi

# --- 5. Robolectric
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: $(( ${#res_args[@]} / 2 )) library res dirs, $(echo "$extra" | tr ':' '\n' | wc -l) library R packages, $(find "$GEN" -name R.java | wc -l) R.java"
