#!/bin/sh
# Packs target/vidgrab.ap_ under the ids of R.java; $1: the local Maven repository.
set -e
mkdir -p target/res/values target/res/raw target/res/drawable
cd target
awk '/static final class/ { t = $5 }
    /static int/ { n = $4; if (t == "style") gsub("_", ".", n); sub(";", "", $6)
        printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, $6 }' \
    ../src/main/java/com/meltatro/vidgrab/R.java | { echo '<resources>'; cat; echo '</resources>'; } > res/values/public.xml
npm pack -q @expo/vector-icons@14.0.4 @react-navigation/elements@2.9.47 > /dev/null
for f in *.tgz; do tar xzf $f; done
for f in package/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
    cp $f res/raw/node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_$(basename $f | tr A-Z a-z)
done
for f in back-icon back-icon-mask clear-icon close-icon search-icon; do
    cp package/lib/module/assets/$f.png res/drawable/node_modules_reactnavigation_elements_lib_module_assets_$(echo $f | tr -d -).png
done
unzip -o -q $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar -d monitor
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S res -S ../src/main/res \
    -I $1/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar -F vidgrab.ap_
