#!/usr/bin/env bash
# 1. target/src-main: symlinks to the files of ../src/main/java minus the globs in $3 (app.excludes).
# 2. BuildConfig.java from ../local.properties (else the loopback stand-in).
set -euo pipefail
BASE="$1"; SRC="$2"; EXCLUDES="${3:-}"
T="$BASE/target"; VIEW="$T/src-main"; BC="$T/generated-sources/buildconfig/com/ixlarex/app"
rm -rf "$VIEW"; mkdir -p "$VIEW" "$BC"
read -r -a pats <<< "${EXCLUDES//,/ }"
n=0; x=0
while IFS= read -r f; do
  for p in "${pats[@]}"; do [[ "$f" == ${p//\*\*/*} ]] && { x=$((x+1)); continue 2; }; done
  mkdir -p "$VIEW/$(dirname "$f")"; ln -s "$SRC/$f" "$VIEW/$f"; n=$((n+1))
done < <(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort)
echo "gen-sources: $n files compiled, $x excluded (app.excludes)"

prop() { [ -f "$BASE/../local.properties" ] && sed -n "s/^[[:space:]]*$1[[:space:]]*[=:][[:space:]]*//p" "$BASE/../local.properties" | tail -1 | tr -d '\r' || true; }
url=$(prop SUPABASE_URL); key=$(prop SUPABASE_ANON_KEY)
cat > "$BC/BuildConfig.java" <<EOF
package com.ixlarex.app;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String SUPABASE_URL = "${url:-http://127.0.0.1:54321}";
    public static final String SUPABASE_ANON_KEY = "${key:-codemap-local-anon-key}";
}
EOF
