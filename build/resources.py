#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

Maven puts no AAR on a class path, and Debian's aapt (v1) is the only resource
linker here.  This script:
  1. unpacks each AAR that Maven copied to target/aar/{main,test}: its classes
     (classes.jar, libs/*.jar) into target/classes or target/test-classes, its
     res/, assets/, AndroidManifest.xml and R.txt into target/aar/x/<name>/;
  2. rewrites the AAR resources written for aapt2 into what aapt v1 reads;
  3. runs aapt over src/main/res and every AAR's res: R.java for the app's
     packages and for each AAR package with resources, and the resource apk;
  4. writes the test_config.properties that Robolectric reads.
Usage: build/resources.py TARGET_DIR [GEN_DIR]
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
GEN = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(TARGET, "generated-sources", "aapt")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
OWN_PACKAGES = ["com.dalmelia.mzg.core", "com.dalmelia.mzg_pub", "com.dalmelia.viewlib", "com.hyphenate.easeui"]
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")


def unpack(kind, classes_dir):
    out = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", kind, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(TARGET, "aar", "x", name)
        stamp = os.path.join(dest, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if (entry in ("classes.jar", "AndroidManifest.xml", "R.txt")
                            or re.match(r"(libs/[^/]+\.jar|res/.+|assets/.+)$", entry)):
                        z.extract(entry, dest)
            if os.path.isdir(os.path.join(dest, "res")):
                rewrite_res(os.path.join(dest, "res"))
            open(stamp, "w").close()
        if classes_dir is None:
            out.append(dest)
            continue
        os.makedirs(classes_dir, exist_ok=True)
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if not entry.startswith("META-INF/") and not entry.endswith("/"):
                            target = os.path.join(classes_dir, entry)
                            if not os.path.exists(target):
                                z.extract(entry, classes_dir)
        out.append(dest)
    return out


def rewrite_res(res):
    """aapt2-only forms rewritten for aapt v1."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        if "/layout" in path:
            new = new.replace('"@id/', '"@+id/')
        new = re.sub(r"<dimen name=\"([^\"]+)\">(-?[\d.]+)%</dimen>",
                     lambda m: '<item name="%s" type="dimen" format="fraction">%s%%</item>' % m.groups(), new)
        macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', new))
        if macros:
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
            for k, v in macros.items():
                new = new.replace("@macro/" + k, v)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def main():
    r_only = len(sys.argv) > 2
    libs = unpack("main", None if r_only else os.path.join(TARGET, "classes"))
    if not r_only:
        unpack("test", os.path.join(TARGET, "test-classes"))
    packages = list(OWN_PACKAGES)
    args = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK]
    if os.path.isdir(RES):
        args += ["-S", RES]
    assets = GEN + "-assets" if len(sys.argv) > 2 else os.path.join(TARGET, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    if os.path.isdir(ASSETS):
        shutil.copytree(ASSETS, assets, dirs_exist_ok=True)
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            args += ["-S", os.path.join(lib, "res")]
        rtxt = os.path.join(lib, "R.txt")
        pkg = package_of(os.path.join(lib, "AndroidManifest.xml"))
        if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and pkg not in packages:
            packages.append(pkg)
        if os.path.isdir(os.path.join(lib, "assets")):
            shutil.copytree(os.path.join(lib, "assets"), assets, dirs_exist_ok=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    apk = GEN + ".ap_" if len(sys.argv) > 2 else os.path.join(TARGET, "resources.ap_")
    args += ["-A", assets, "-J", GEN, "-F", apk, "--extra-packages", ":".join(packages)]
    subprocess.run(args, check=True)
    if len(sys.argv) > 2:
        return
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n"
                "android_custom_package=com.dalmelia.mzg.ws\n" % (MANIFEST, assets, apk))


if __name__ == "__main__":
    main()
