#!/usr/bin/env bash
# Compiles app + library resources with Debian's aapt (v1) against framework-res.apk (API 29),
# writes target/app.ap_ (binary resources for Robolectric), R.java for every library package,
# and the Robolectric test_config.properties.
set -euo pipefail
BASE="$1"            # app module basedir
MAIN="$2"            # ../src/main (AndroidManifest.xml, res/, java/)
AARS="$3"            # exploded AARs (../aars/target/aar)
JAVA="${4:-java}"    # java launcher of the JDK running Maven
T="$BASE/target"
MF="$T/manifest/AndroidManifest.xml"   # the manifest minus android: attrs framework-res 29 lacks
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN="$T/generated-sources/r"
LIBRES="$T/lib-res"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$GEN" "$LIBRES" "$T/manifest"; mkdir -p "$GEN" "$LIBRES" "$T/manifest"; cp "$MAIN/AndroidManifest.xml" "$MF"

resargs=(-S "$MAIN/res")
pkgs=()
for d in "$AARS"/*/; do
  n=$(basename "$d")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$LIBRES/$n"
    resargs+=(-S "$LIBRES/$n")
  fi
done
# aapt2-only syntax and android: attrs newer than framework-res (API 29): see ResFixups.java
aapt dump resources "$FRAMEWORK" 2>/dev/null | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$T/framework-attrs.txt"
{ "$JAVA" "$BASE/ResFixups.java" "$T/framework-attrs.txt" "$LIBRES"; "$JAVA" "$BASE/ResFixups.java" "$T/framework-attrs.txt" "$T/manifest"; } 2>"$T/res-fixups.log"; cat "$T/res-fixups.log" >&2

extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com\.ixlarex\.app$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$MF" \
  -I "$FRAMEWORK" \
  "${resargs[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/app.ap_"
# the app's own R is the checked-in src/main/java/com/ixlarex/app/R.java: move aapt's out of the source root and
# fail if any id in the checked-in R differs from the resource table (i.e. public.xml does not pin it).
mkdir -p "$T/aapt-app-R" && mv "$GEN/com/ixlarex/app/R.java" "$T/aapt-app-R/R.java"
rids() { awk '/static (final )?class [A-Za-z_]+/ { for (i=1;i<=NF;i++) if ($i=="class") c=$(i+1) }
  /public static (final )?int [A-Za-z0-9_]+ *= *0x/ { l=$0; sub(/.*static (final )?int /,"",l); gsub(/[ ;]/,"",l); split(l,kv,"="); print c"."kv[1]"="tolower(kv[2]) }' "$1" | sort; }
bad=$(comm -23 <(rids "$MAIN/java/com/ixlarex/app/R.java") <(rids "$T/aapt-app-R/R.java"))
if [ -n "$bad" ]; then echo "checked-in R.java ids not in the resource table (pin them in res/values/public.xml):" >&2; echo "$bad" >&2; exit 1; fi

mkdir -p "$T/generated-test-resources/com/android/tools"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MF
android_resource_apk=$T/app.ap_
android_custom_package=com.ixlarex.app
PROPS
