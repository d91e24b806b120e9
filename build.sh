#!/bin/sh
# Compiles R.java, links the app's resources under R's ids into target/app.ap_, and checks
# that the package holds exactly R's ids, each naming its resource.
set -e
R=src/main/java/com/zalmera/repair/R.java
mkdir -p target/classes
javac -d target/classes $R
awk '/class [a-z]+ \{/{t=$5} /int /{split($4,f,/[=;]/); print "com.zalmera.repair:" t "/" f[1], "=", f[2]}' $R | sort >target/ids.txt
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --stable-ids target/ids.txt -o target/app.ap_ target/res.zip
aapt2 dump resources target/app.ap_ | awk '$1 == "resource" {print "com.zalmera.repair:" $3, "=", $2}' |
    sort | diff target/ids.txt - || { echo "FAIL: the package differs from R.java (<: in R only)"; exit 1; }
echo "OK: the $(wc -l <target/ids.txt) ids of R.java name their resources in target/app.ap_"
