#!/bin/bash
# usage: aapt-package.sh <aar.dir> <build.dir> <framework-res.apk>
set -euo pipefail
AAR_DIR=$(realpath "$1"); OUT=$(realpath -m "$2"); FW=$3
BASE=$(cd "$(dirname "$0")" && pwd)
# -S order = overlay priority (left-most wins): app first, then dependents before their deps
ORDER="com.google.android.material_material io.github.ShawnLin013_number-picker androidx.constraintlayout_constraintlayout
androidx.appcompat_appcompat androidx.appcompat_appcompat-resources"
LIBS="$ORDER $(ls "$AAR_DIR" | grep -v -x -F "$(echo $ORDER | tr ' ' '\n')" | grep -v '^androidx.test_' | sort)"
RES_ARGS=(); PKGS=()
FIXED="$OUT/aar-res-aapt1"; rm -rf "$FIXED"; mkdir -p "$FIXED"
for l in $LIBS; do
  d="$AAR_DIR/$l"
  if [ -d "$d/res" ]; then
    # aapt v1 compatibility fixes on a copy of the library res:
    #  1) aapt2-only shorthand <id name="x"/>  ->  <item type="id" name="x"/>
    #  2) re-declaring format of android: attrs inside declare-styleable (constraintlayout 2.1.x) -> drop format
    cp -r "$d/res" "$FIXED/$l"
    find "$FIXED/$l" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g' {} +
    RES_ARGS+=(-S "$FIXED/$l")
  fi
  # an R class is needed for every library that has resources (R.txt non-empty)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt v1 rejects forward references (@id/x used before @+id/x, ok in aapt2): pre-declare every id used in lib res
mkdir -p "$FIXED/zz-ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$FIXED" --include='*.xml' | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$FIXED/zz-ids/values/ids.xml"
RES_ARGS+=(-S "$FIXED/zz-ids")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
GEN_ALL="$OUT/aapt-gen"; GEN="$OUT/generated-sources/r"
rm -rf "$GEN_ALL" "$GEN"; mkdir -p "$GEN_ALL" "$GEN" "$OUT/merged-assets"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  --min-sdk-version 21 --target-sdk-version 30 \
  --extra-packages "$EXTRA" \
  -J "$GEN_ALL" \
  -F "$OUT/resources.ap_"
set +x
# keep library R classes, drop the generated app R (hand-written one lives in src/main/java)
(cd "$GEN_ALL" && find . -name R.java ! -path './hu/ralnovik/fluxx/R.java' -exec cp --parents {} "$GEN" \;)
# verify the hand-written R matches what aapt assigned to each resource that exists
bad=0
while read -r cls name val; do
  got=$(awk -v c="$cls" -v n="$name" '
    $0 ~ "public static final class "c" " {inc=1; next}
    inc && /^    }/ {inc=0}
    inc && $0 ~ "public static final int "n"=" {sub(/.*=/,""); sub(/;.*/,""); print; exit}' "$GEN_ALL/hu/ralnovik/fluxx/R.java")
  # R.java also names resources that this build does not define; only those defined are checked
  if [ -n "$got" ] && [ "${got,,}" != "${val,,}" ]; then echo "R MISMATCH $cls.$name handwritten=$val aapt=$got"; bad=1; fi
done < <(awk '/public static final class/ {c=$5} /public static final int/ {n=$5; v=$7; sub(/;/,"",v); print c, n, v}' "$BASE/src/main/java/hu/ralnovik/fluxx/R.java")
[ $bad = 0 ] && echo "hand-written R verified against aapt output ($(echo "$EXTRA" | tr ':' '\n' | wc -l) library R packages)"
exit $bad
