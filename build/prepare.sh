#!/usr/bin/env bash
# Links the sources that are in the build (src/main/java and stubs/java, less build/excludes.txt) into
# $t/src-build, makes R.java for the app, its module R packages and each AAR, and the resources apk that
# Robolectric loads; unzips the AARs' classes.
set -euo pipefail
t=$(realpath -m "${1:-target}"); mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
rm -rf $t/src-build; mkdir -p $t/src-build
python3 build/link_sources.py $t/src-build src/main/java stubs/java
args=(); pkgs=()
for a in $t/aar/*.aar; do n=$t/aar/$(basename "$a" .aar); [ -d "$n" ] || unzip -qo "$a" -d "$n"; done
for d in $t/aar/*/; do
  if [ ! -f "$d/.unpacked" ]; then
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $t/classes || [ $? = 11 ]; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $t/classes; done
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# the app's modules kept their own R packages
pkgs+=($(grep -v '^#' build/r-packages.txt))
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.qualerix.mobile
P
# ButterKnife's R2 (constants for annotations in the app's modules): a copy of each module's R
for p in $(grep -v '^#' build/r-packages.txt); do
  r=$t/generated-sources/r/${p//.//}/R.java
  [ -f "$r" ] && sed 's/public final class R {/public final class R2 {/' "$r" > "${r%R.java}R2.java"
done
