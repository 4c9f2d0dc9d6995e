#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the resources with Debian's aapt2:
# target/resources.apk for Robolectric, and the R classes of the libraries and stubs/.
# The app keeps its own src/main/java/.../R.java; a stable-ids file made from it makes the table agree.
set -euo pipefail
cd "$(dirname "$0")"
out=target/res-build
rm -rf "$out" target/generated-sources/r
mkdir -p "$out/aar" "$out/flat" target/classes target/generated-sources/r
packages=cn.drabevex.android
libflats=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$out/flat/$name.zip"
    libflats+=("$out/flat/$name.zip")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt2 compile --dir stubs/res -o "$out/flat/stubs.zip"
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"
awk '/static final class/ {type=$5} /public static int/ {sub(";", "", $6); printf "cn.drabevex.exam.ninetype:%s/%s = 0x%08x\n", type, $4, $6}' \
  src/main/java/cn/drabevex/exam/ninetype/R.java > "$out/stable-ids.txt"
aapt2 link -o target/resources.apk -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml -A src/main/assets --java target/generated-sources/r \
  --extra-packages "$packages" --stable-ids "$out/stable-ids.txt" --auto-add-overlay \
  "${libflats[@]}" "$out/flat/stubs.zip" "$out/flat/app.zip"
rm -f target/generated-sources/r/cn/drabevex/exam/ninetype/R.java
