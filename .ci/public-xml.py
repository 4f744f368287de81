#!/usr/bin/env python3
"""Writes src/main/res/values/ids.xml and public.xml so that aapt gives every resource in
src/main/res the id that src/main/java/ralrinia/baoling/R.java gives it.
Run it from the project root after adding or removing a resource."""
import os, re, sys

RES = "src/main/res"
r_java = open("src/main/java/ralrinia/baoling/R.java", encoding="utf-8").read()
ids = {}
for block in re.finditer(r"static final class (\w+) \{(.*?)\n\t\}", r_java, re.S):
    for name, value in re.findall(r"int (\w+) = (0x[0-9a-f]+);", block.group(2)):
        ids[(block.group(1), name)] = value

found, layout_ids = set(), set()
for folder in sorted(os.listdir(RES)):
    rtype = folder.split("-")[0]
    for f in sorted(os.listdir(os.path.join(RES, folder))):
        path = os.path.join(RES, folder, f)
        if rtype == "values":
            if f in ("public.xml", "ids.xml"):
                continue
            text = open(path, encoding="utf-8").read()
            for tag, name in re.findall(r'<(color|string|style|dimen|drawable|string-array|array)\s+name="([\w.]+)"', text):
                found.add(({"string-array": "array"}.get(tag, tag), name.replace(".", "_")))
        else:
            found.add((rtype, f.split(".")[0]))
            if rtype == "layout":
                layout_ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read()))
found.update(("id", i) for i in layout_ids)

missing = sorted(k for k in found if k not in ids)
if missing:
    sys.exit("not in R.java: " + ", ".join("%s/%s" % k for k in missing))

with open(os.path.join(RES, "values/ids.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(layout_ids):
        out.write('\t<item type="id" name="%s"/>\n' % i)
    out.write("</resources>\n")
with open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for key in sorted(found, key=lambda k: ids[k]):
        out.write('\t<public type="%s" name="%s" id="%s"/>\n' % (key[0], key[1], ids[key]))
    out.write("</resources>\n")
print("%d resources, %d ids" % (len(found), len(layout_ids)))
