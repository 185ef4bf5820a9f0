#!/usr/bin/env bash
# Build step (run by Maven before compile): unpacks the AARs, puts their classes on the class path,
# makes R and the resource package with Debian's aapt, and compiles R into target/classes (so the
# first commit's stray androidx/cardview/R.java stays out of the compile).
set -e
T=target
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=''; pkgs=''
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aars/$n; out=$T/classes
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
  case $n in monitor|espresso-*) out=$T/test-classes;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then
    grep -rl '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g'
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I "$FRAMEWORK_RES" -J $T/generated-sources/r --extra-packages "${pkgs#:}" -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/generated-sources/r -name '*.java')
