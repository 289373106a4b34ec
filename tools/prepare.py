#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), for a plain Maven build with Debian's aapt (aapt 1).

1. Unpacks the AARs that maven-dependency-plugin collected: classes.jar into target/classes (test AARs:
   target/test-classes), res/ into target/aar-res/<name>, rewritten where aapt1 can't read aapt2's forms.
2. Writes target/public-res/values/public.xml from the first commit's R.java files, so that aapt gives
   every resource the id those files hold (anim excepted: aapt1 can't put it at type 0x01).
3. Links the resources with aapt into target/resources.ap_, with R.java for the library packages that the
   first commit holds no R for, and writes Robolectric's test_config.properties.
With the arguments `glide <class path>` (process-classes) it runs Glide's annotation processor on the
compiled GlideNetworkModule instead, into target/generated-sources/glide (kapt can't see the AAR classes).
"""
import collections, glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
main_res = os.path.join(base, "src/main/res")
assets = os.path.join(base, "src/main/assets")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"
committed_r = ["com/obvifen/tuwin", "com/minevio/alert", "androidx/cardview", "androidx/recyclerview",
               "androidx/coordinatorlayout"]
committed_pkgs = {p.replace("/", ".") for p in committed_r}


def fresh(path):
    shutil.rmtree(path, ignore_errors=True)
    os.makedirs(path)
    return path


if len(sys.argv) > 3 and sys.argv[2] == "glide":
    out = fresh(os.path.join(target, "generated-sources", "glide"))
    classpath = sys.argv[3]
    if os.path.exists(os.path.join(target, "classes/com/obvifen/tuwin/network/GlideNetworkModule.class")):
        processors = [p for p in classpath.split(os.pathsep) if "/bumptech/glide/compiler/" in p
                      or "/bumptech/glide/annotations/" in p]
        subprocess.run(["javac", "-proc:only", "-implicit:none", "-processorpath", os.pathsep.join(processors),
                        "-cp", classpath, "-s", out, "-d", out,
                        "com.obvifen.tuwin.network.GlideNetworkModule"], check=True)
    sys.exit(0)

# 1. AARs --------------------------------------------------------------------------------------------
aar_res, packages = [], []
for scope, classes in (("main", "classes"), ("test", "test-classes")):
    out = os.path.join(target, classes)
    os.makedirs(out, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, "aars", scope, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with z.open(entry) as jar, zipfile.ZipFile(jar) as classes_jar:
                        for c in classes_jar.namelist():
                            if not c.startswith("META-INF/") or c.endswith(".kotlin_module"):
                                classes_jar.extract(c, out)
            if scope != "main":
                continue
            pkg = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
            res_entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
            if not res_entries:
                continue
            dest = fresh(os.path.join(target, "aar-res", name))
            for e in res_entries:
                z.extract(e, dest)
            res_dir = os.path.join(dest, "res")
            for xml in glob.glob(os.path.join(res_dir, "values*", "*.xml")):
                text = open(xml, encoding="utf-8").read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                fixed = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r'<attr \1', fixed)
                fixed = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]+"', r'\1', fixed)
                if fixed != text:
                    open(xml, "w", encoding="utf-8").write(fixed)
            aar_res.append(res_dir)
            if pkg not in committed_pkgs:
                packages.append(pkg)

# 2. public.xml ----------------------------------------------------------------------------------------
def defined_resources(res_dirs):
    """(type, name) of every resource the res dirs define; ids only named by @+id are listed apart."""
    found, plus_ids = set(), set()
    for res in res_dirs:
        for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
            kind = folder.split("-")[0]
            for f in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, f)
                if kind != "values":
                    found.add((kind, f.split(".")[0]))
                if f.endswith(".xml"):
                    text = open(path, encoding="utf-8", errors="replace").read()
                    plus_ids.update(re.findall(r'@\+id/([\w.]+)', text))
                if kind != "values":
                    continue
                for el in ET.parse(path).getroot():
                    tag, name = el.tag, el.get("name")
                    if tag == "item" and el.get("type"):
                        tag = el.get("type")
                    elif tag in ("string-array", "integer-array"):
                        tag = "array"
                    if tag == "declare-styleable":
                        for a in el.findall("attr"):
                            if not a.get("name").startswith("android:"):
                                found.add(("attr", a.get("name")))
                        continue
                    if tag in ("eat-comment", "public", "skip") or not name:
                        continue
                    found.add((tag, name))
    return found, plus_ids


def committed_ids():
    ids = {}
    for p in committed_r:
        text = open(os.path.join(base, "src/main/java", p, "R.java"), encoding="utf-8").read()
        for block in re.finditer(r'class (\w+) \{(.*?)private \1\(\)', text, re.S):
            kind, body = block.group(1), block.group(2)
            if kind == "styleable":
                arrays = {m.group(1): [int(v, 0) if re.fullmatch(r"\s*-?(0x)?[0-9a-fA-F]+\s*", v) else 0
                                      for v in m.group(2).split(",") if v.strip()]
                          for m in re.finditer(r'int\[\] (\w+) = \{([^}]*)\}', body)}
                for m in re.finditer(r'int (\w+)_(\w+) = (\d+);', body):
                    arr = arrays.get(m.group(1))
                    index = int(m.group(3))
                    # an entry given by name (R.attr.x) reads 0 here; the attr class holds its id
                    if arr and index < len(arr) and arr[index] and not m.group(2).startswith("android_"):
                        ids[("attr", m.group(2))] = arr[index]
            else:
                for m in re.finditer(r'int (\w+) = (-?\w+);', body):
                    ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


res_dirs = [main_res] + aar_res
defined, plus_ids = defined_resources(res_dirs)
by_underscore = {(t, n.replace(".", "_")): n for t, n in defined}
public_dir = fresh(os.path.join(target, "public-res", "values"))
entries, used_types, declared_ids = [], {}, set()
for (kind, name), value in sorted(committed_ids().items()):
    if kind == "anim" or (value >> 24) != 0x7f:
        continue
    real = by_underscore.get((kind, name))
    if real is None and kind == "id" and name in plus_ids:
        real = name
        declared_ids.add(name)
    if real is None:
        continue
    used_types[kind] = (value >> 16) & 0xff
    entries.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, real, value))
# every other type goes to a free type id above those used (type 0x01 must be attr or empty)
next_type = max(used_types.values(), default=0x10) + 1
for kind in sorted({k for k, _ in defined} - set(used_types)):
    if kind in ("declare-styleable",):
        continue
    first = sorted(n for k, n in defined if k == kind)[0]
    entries.append('  <public type="%s" name="%s" id="0x7f%02x0000"/>' % (kind, first, next_type))
    next_type += 1
with open(os.path.join(public_dir, "public.xml"), "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + "\n".join(entries) + "\n</resources>\n")
with open(os.path.join(public_dir, "ids.xml"), "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + "".join(
        '  <item type="id" name="%s"/>\n' % n for n in sorted(declared_ids)) + "</resources>\n")

# 3. aapt ----------------------------------------------------------------------------------------------
gen = fresh(os.path.join(target, "aapt-gen"))
os.makedirs(assets, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "-M", manifest,
       "-S", os.path.dirname(public_dir)]
for res in res_dirs:
    if os.path.isdir(res):
        cmd += ["-S", res]
cmd += ["-A", assets, "-I", framework, "-J", gen, "-F", os.path.join(target, "resources.ap_")]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
subprocess.run(cmd, check=True)
r_src = fresh(os.path.join(target, "generated-sources", "r"))
for pkg in packages:
    src = os.path.join(gen, pkg.replace(".", "/"), "R.java")
    os.makedirs(os.path.join(r_src, pkg.replace(".", "/")), exist_ok=True)
    shutil.copy2(src, os.path.join(r_src, pkg.replace(".", "/"), "R.java"))

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obvifen.tuwin\n"
            % (manifest, os.path.join(target, "resources.ap_")))
