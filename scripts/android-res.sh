#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project folder, after
# maven-dependency-plugin copied the AARs into target/aars/{main,test}. It
#  1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes
#     (Robolectric's test-only AARs into target/test-classes),
#  2. compiles the libraries' res and src/main/res with aapt2 and links them against Debian's
#     framework-res.apk into target/resources.ap_ (read by Robolectric through test_config.properties),
#     writing the R classes into target/generated-sources/r,
#  3. keeps the ids of the committed src/main/java/androidx/cardview/R.java (--stable-ids) and sets
#     the generated androidx/cardview/R.java aside, so the committed one is the one compiled.
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
T=$PWD/target W=$PWD/target/aar-work GEN=$PWD/target/generated-sources/r
command -v aapt2 >/dev/null && [ -f "$FW" ] || { echo "needs aapt2 and $FW (apt-get install aapt android-framework-res)" >&2; exit 1; }
rm -rf "$W" "$GEN" && mkdir -p "$W/flat" "$GEN" "$T/classes" "$T/test-classes"

unzip_to() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

libs=() packages=()
for aar in "$T"/aars/test/*.aar; do
  name=$(basename "$aar" .aar) d="$W/$name"
  mkdir -p "$d" && unzip_to "$aar" "$d"
  if [ -f "$T/aars/main/$name.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip_to "$j" "$dest"; fi; done
  if [ "$dest" = "$T/classes" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    aapt2 compile --dir "$d/res" -o "$W/flat/$name.zip"
    libs+=("$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

# later overlays win: appcompat over the small libraries, material over appcompat, the app last
rank() { case $1 in material-*) echo 3;; appcompat-[0-9]*) echo 2;; appcompat-*) echo 1;; *) echo 0;; esac; }
overlays=()
for r in 0 1 2 3; do
  for n in "${libs[@]}"; do if [ "$(rank "$n")" = $r ]; then overlays+=(-R "$W/flat/$n.zip"); fi; done
done
if [ -d src/main/res ]; then aapt2 compile --dir src/main/res -o "$W/flat/app.zip"; overlays+=(-R "$W/flat/app.zip"); fi
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)

# stable ids: one line per id of the committed cardview R (attr, color, dimen, style)
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)
awk -v p="$app" '
  /static final class (attr|color|dimen|style) / { t = $5; next }
  /static final class/ { t = "" }
  t != "" && /public static final int / { n = $5; v = $7; sub(/;/, "", v); if (t == "style") gsub(/_/, ".", n)
                                          printf "%s:%s/%s = 0x%08x\n", p, t, n, v }
' src/main/java/androidx/cardview/R.java > "$W/stable-ids.txt"

aapt2 link -I "$FW" --manifest "$MANIFEST" --auto-add-overlay "${overlays[@]}" "${assets[@]}" \
  --stable-ids "$W/stable-ids.txt" --java "$GEN" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -o "$T/resources.ap_"
mv "$GEN/androidx/cardview/R.java" "$W/cardview-R.java.generated"
