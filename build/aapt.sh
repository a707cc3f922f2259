#!/usr/bin/env bash
# Android resource step for a plain-Maven build (no Android SDK, no Gradle).
# Usage: aapt.sh <basedir> <builddir> <framework-res.apk> <android-all.jar> <app package>
# Needs: aapt, unzip, perl, javap (Debian: aapt android-framework-res unzip; perl and the JDK are there).
# Input : <builddir>/aar-files/*.aar       AARs of scope compile/runtime (maven-dependency-plugin:copy-dependencies)
#         <builddir>/aar-files-test/*.aar  AARs of scope test
# Output: <builddir>/aars/<name>/          every AAR unpacked (classes.jar, res/, R.txt, AndroidManifest.xml)
#         <builddir>/classes/              classes of every main AAR (classes.jar + libs/*.jar)
#         <builddir>/test-classes/         classes of every test AAR
#         <builddir>/android-ext.apk       "android" package with the framework resource IDs added after API 29
#         <builddir>/resources.ap_         binary resources (resources.arsc + compiled XML + assets), for Robolectric
#         <builddir>/R.txt                 all symbols with their final IDs
#         <builddir>/generated-sources/r/  R.java of the app (all symbols) and of every AAR package (its own symbols)
set -euo pipefail
BASE=$1
OUT=$2
FW=$3
ANDROID_ALL=$4
APP_PACKAGE=$5
AARS=$OUT/aars
GEN=$OUT/generated-sources/r
HERE=$(cd "$(dirname "$0")" && pwd)

for tool in aapt unzip perl javap; do
  command -v $tool >/dev/null || { echo "$tool not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

# Rewrite what aapt v1 cannot read in AAPT2-era resources (in place; $1 = a res/ folder, $2 = a scratch file)
fixup_res() {
  local res=$1 macros=$2
  # values: <id name=".."/> (AAPT2 shorthand), a format on an android: attr, "30%" as a dimen
  find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # AAPT2 <macro name="m">value</macro>: put the value where @macro/m is used, drop the definitions
  if grep -rqs '<macro ' "$res"; then
    grep -rhs '<macro ' "$res" | perl -ne 'print "$1\t$2\n" if /<macro name="([^"]+)">([^<]*)<\/macro>/' > "$macros"
    find "$res" -name '*.xml' -type f -print0 | xargs -0 -r perl -pi -e \
      'BEGIN { open(M, "<", "'"$macros"'"); while (<M>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } close M }
       s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge; s/^\s*<macro [^>]*>[^<]*<\/macro>\s*$//;'
  fi
  # forward references to ids ("@id/x" before "@+id/x" is fine for AAPT2, not for aapt v1)
  find "$res" -name '*.xml' -not -path '*/values*' -type f -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

# 1. unpack AARs, merge their classes, make their res/ readable by aapt v1
mkdir -p "$AARS" "$OUT/classes" "$OUT/test-classes"
for aar in "$OUT"/aar-files/*.aar "$OUT"/aar-files-test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dest=$OUT/classes
  case "$aar" in */aar-files-test/*) dest=$OUT/test-classes; name=test/$name;; esac
  dir=$AARS/$name
  if [ -f "$dir/.unpacked" ] && [ ! "$aar" -nt "$dir/.unpacked" ]; then continue; fi
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  rm -rf "$dir/jni"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
  done
  if [ -d "$dir/res" ]; then fixup_res "$dir/res" "$dir/macros.tsv"; fi
  touch "$dir/.unpacked"
done

# 2. android-ext.apk: package "android" (id 0x01) holding every public framework resource that API 35 has and
#    API 29's framework-res.apk lacks (android:attr/lStar, android:color/system_*, ...), at its real ID, read
#    from android-all's android.R classes. aapt takes it as a second -I.
EXT=$OUT/android-ext.apk
if [ ! -f "$EXT" ] || [ "$ANDROID_ALL" -nt "$EXT" ]; then
  W=$OUT/android-ext
  rm -rf "$W" && mkdir -p "$W/rclasses" "$W/res/values"
  unzip -q -o "$ANDROID_ALL" 'android/R$*.class' -d "$W/rclasses"
  aapt dump resources "$FW" 2>/dev/null \
    | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' | tr '.' '_' | sort -u > "$W/api29.txt"
  for t in attr color dimen style string integer bool id drawable; do
    [ -f "$W/rclasses/android/R\$$t.class" ] || continue
    javap -constants -cp "$W/rclasses" "android.R\$$t" \
      | sed -n "s/.*public static final int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/$t \1 \2/p"
  done | sort -u > "$W/api35.txt"
  awk 'NR==FNR { old[$1" "$2] = 1; next } !(($1" "$2) in old)' "$W/api29.txt" "$W/api35.txt" \
    | perl -ne 'chomp; my ($t, $n, $id) = split / /; $id = sprintf("0x%08x", $id);
        $n =~ tr/_/./ if $t eq "style";
        my %v = (color => "#00000000", dimen => "0dp", integer => "0", bool => "false", drawable => "#00000000");
        if ($t eq "attr") { print qq(  <attr name="$n"/>\n) }
        elsif ($t eq "id") { print qq(  <item type="id" name="$n"/>\n) }
        elsif ($t eq "style") { print qq(  <style name="$n"/>\n) }
        elsif ($t eq "string") { print qq(  <string name="$n"></string>\n) }
        else { print qq(  <$t name="$n">$v{$t}</$t>\n) }
        print qq(  <public type="$t" name="$n" id="$id"/>\n);' > "$W/body.xml"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat "$W/body.xml"; echo '</resources>'; } > "$W/res/values/public.xml"
  printf '<?xml version="1.0" encoding="utf-8"?>\n<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$W/AndroidManifest.xml"
  aapt package -f -x -M "$W/AndroidManifest.xml" -S "$W/res" -F "$EXT"
  echo "android-ext.apk: $(grep -c '<public ' "$W/res/values/public.xml") resources added after API 29"
fi

# 3. the app's res/, copied to target/res-app and fixed up like the AARs'; aapt v1 knows no res/navigation/:
#    graphs go to res/xml/, "@navigation/" becomes "@xml/", and R.navigation is added to R.java below
APPRES=$OUT/res-app
rm -rf "$APPRES" && mkdir -p "$APPRES"
cp -r "$BASE/src/main/res/." "$APPRES/"
fixup_res "$APPRES" "$OUT/app-macros.tsv"
navs=()
for nd in "$APPRES"/navigation*; do
  [ -d "$nd" ] || continue
  xd="$APPRES/xml${nd#"$APPRES"/navigation}"
  mkdir -p "$xd"
  for f in "$nd"/*.xml; do [ -f "$f" ] && navs+=("$(basename "$f" .xml)") && mv "$f" "$xd/"; done
  rmdir "$nd"
done
if [ ${#navs[@]} -gt 0 ]; then
  find "$APPRES" -name '*.xml' -type f -print0 | xargs -0 -r sed -i -e 's#@navigation/#@xml/#g'
fi

# 4. aapt: app res first (it wins), then every AAR's res as overlays; R.java for the app package only
args=(-S "$APPRES")
libs=()
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue     # (test AARs sit in aars/test/ and are skipped)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ -f "$d/R.txt" ]; then libs+=("$pkg=$d/R.txt"); fi
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
done
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

rm -rf "$GEN"
mkdir -p "$GEN"
if ! aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" \
    "${args[@]}" "${assets[@]}" \
    -I "$FW" -I "$EXT" \
    -J "$GEN" \
    --output-text-symbols "$OUT" \
    -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1; then
  # the two -I packages share id 0x01: aapt warns about every lookup that misses one of them
  grep -v -e '^ResourceType W' -e 'Package not found for resource #0101' "$OUT/aapt.log" >&2
  exit 1
fi
APPR=$GEN/${APP_PACKAGE//.//}/R.java
[ -f "$APPR" ] || { echo "aapt wrote no R.java for $APP_PACKAGE" >&2; exit 1; }
if [ ${#navs[@]} -gt 0 ]; then   # R.navigation.<graph> = R.xml.<graph>
  NAVCLASS="    public static final class navigation {"$'\n'
  for n in "${navs[@]}"; do NAVCLASS+="        public static final int $n = xml.$n;"$'\n'; done
  NAVCLASS+="    }"$'\n'
  NAVCLASS="$NAVCLASS" perl -0pi -e 's/\}\s*\z/$ENV{NAVCLASS}}\n/' "$APPR"
fi

# 5. R.java for every AAR package, with only its own symbols
perl "$HERE/rgen.pl" "$OUT/R.txt" "$GEN" "${libs[@]}"

# 6. the app's R under the other packages that the code imports R from
for p in com.tdgardenhub.android com.alnovex.venuewallet com.alnovex.emvenue com.alnovex.chat com.alnovex.cardsmanager; do
  mkdir -p "$GEN/${p//.//}"
  sed "s/^package $APP_PACKAGE;/package $p;/" "$APPR" > "$GEN/${p//.//}/R.java"
done
