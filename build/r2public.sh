#!/usr/bin/env bash
# One-off script: writes res/values/public.xml (stdout) from a committed R.java, so that aapt2 gives
# the app's resources the committed ids. R field names have '_' where resource names may have '.'
# (styles such as Theme.App): the real name is looked up among the names declared in res/.
# aapt2 fails on a <public> whose resource res/ does not define, so only resources that res/ defines
# are written (matched by type and name); run it again after adding resources.
# Usage: build/r2public.sh src/main/java/com/zalnenia/app/R.java src/main/res > src/main/res/values/public.xml
set -euo pipefail
R_JAVA=$1
RES=$2
DEFINED=$(mktemp)
trap 'rm -f "$DEFINED"' EXIT
{
  # values*/: <string name="x">, <style name="x">, <attr name="x"> (also inside declare-styleable),
  # <string-array name="x">, <item type="id" name="x"/>, ...; framework names (android:...) are skipped
  find "$RES" -path '*/values*' -name '*.xml' ! -name public.xml -print0 | xargs -0 -r cat | tr '\n' ' ' \
    | grep -oE '<(string|color|dimen|bool|integer|fraction|style|attr|array|string-array|integer-array|plurals|drawable|id|item)( [^>]*)?>' \
    | awk '{
        tag = substr($1, 2); sub(/\/?>$/, "", tag)
        name = ""; if (match($0, / name="[^"]+"/)) name = substr($0, RSTART + 7, RLENGTH - 8)
        type = tag; if (tag ~ /-array$/) type = "array"
        if (tag == "item") { if (!match($0, / type="[^"]+"/)) next; type = substr($0, RSTART + 7, RLENGTH - 8) }
        if (name != "" && name !~ /^android:/) print type, name
      }' || true
  # files: res/<type>[-qualifiers]/<name>.<ext>
  find "$RES" -mindepth 2 -maxdepth 2 -type f ! -path '*/values*' \
    | awk -F/ '{ d = $(NF - 1); sub(/-.*/, "", d); f = $NF; sub(/\.9\.png$/, "", f); sub(/\.[^.]+$/, "", f); print d, f }'
  # ids created with @+id/ in layouts, menus, ...
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$RES" --include='*.xml' 2>/dev/null | sed -E 's#@\+id/#id #' || true
} | sort -u | awk '{ k = $2; gsub(/\./, "_", k); print $1, k, $2 }' > "$DEFINED"
echo '<?xml version="1.0" encoding="utf-8"?>'
echo '<resources>'
awk -v defined="$DEFINED" '
  BEGIN { while ((getline l < defined) > 0) { split(l, p, " "); real[p[1] " " p[2]] = p[3] } }
  /public static final class [a-z_]+/ { match($0, /class [a-z_]+/); type = substr($0, RSTART + 6, RLENGTH - 6) }
  type != "styleable" {
    s = $0
    while (match(s, /int [A-Za-z0-9_]+ *= *0x7f[0-9a-fA-F]+/)) {
      m = substr(s, RSTART + 4, RLENGTH - 4); s = substr(s, RSTART + RLENGTH)
      split(m, kv, /[ =]+/); f = kv[1]; id = kv[2]
      if (!((type " " f) in real)) continue          # not defined in res/: aapt2 would fail on it
      printf "    <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", type, real[type " " f], id
    }
  }' "$R_JAVA"
echo '</resources>'
