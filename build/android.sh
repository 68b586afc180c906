#!/usr/bin/env bash
# Puts the classes of the app's AARs into target/classes (test-only AARs into target/test-classes)
# and links the app's resources with theirs through aapt: R classes into $2, target/resources.ap_.
set -euo pipefail
target=$1 gen=$2
work=$target/aar/x
rm -rf "$work" "$gen" && mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"
res=() packages=()
for kind in main test; do
  dest=$target/classes; [ $kind = test ] && dest=$target/test-classes
  for aar in "$target"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    [ $kind = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    dir=$work/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ $kind = main ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
      # aapt v1 does not know these aapt2-era forms
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      res+=(-S "$dir/res")
    fi
  done
done
# forward @id references in library layouts, declared once at the lowest priority
ids=$work/ids/values && mkdir -p "$ids"
{ echo '<resources>'
  cat "$work"/*/res/layout*/*.xml 2>/dev/null | grep -o '"@id/[A-Za-z0-9_]*"' | sort -u | \
    sed -E 's#"@id/(.*)"#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -S "$work/ids" \
  "${assets[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/resources.ap_"
