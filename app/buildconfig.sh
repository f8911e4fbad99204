#!/usr/bin/env bash
# BuildConfig.java from ../local.properties (else the loopback stand-in).
set -euo pipefail
BASE="$1"
BC="$BASE/target/generated-sources/buildconfig/com/ixlarex/app"
mkdir -p "$BC"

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
