#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR
# (direct + transitive, all scopes) to target/aar. It
#  1. explodes each AAR into target/aar-x/<name>/ and extracts its classes.jar (+ libs/*.jar)
#     into target/classes, which every compiler and surefire already have on the class path;
#  2. compiles src/main/res + all library res/ with aapt into target/app.ap_ (binary resources
#     + manifest + assets, read by Robolectric via test_config.properties) and writes R.java
#     for the app and for each library package whose R class is referenced by bytecode.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
RES=(-S src/main/res)   # first -S wins: app resources override library resources
LIBPKGS=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # AARs are built with aapt2, which accepts syntax aapt(1) rejects; rewrite it:
    #  values: <id name="x"/> -> <item type="id" name="x"/>;  no format= on android:* attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    #  layouts etc.: forward references @id/x -> @+id/x
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
  fi
  LIBPKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
# library packages whose R is referenced from any class file (e.g. androidx/appcompat/R$styleable)
REFS="$(grep -rhoaE '[A-Za-z0-9_/]+/R\$[a-z]+' "$T/classes" | sed 's#/R\$.*##' | sort -u)"
EXTRA=()
for p in "${LIBPKGS[@]}"; do
  if grep -qxF "${p//.//}" <<<"$REFS"; then EXTRA+=("$p"); fi
done
OPTS=()
if [ -d src/main/assets ]; then OPTS+=(-A src/main/assets); fi
if [ ${#EXTRA[@]} -gt 0 ]; then OPTS+=(--extra-packages "$(IFS=:; echo "${EXTRA[*]}")"); fi
# no --no-crunch: it would also skip compiling 9-patches (app's and appcompat's)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${OPTS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/app.ap_"
