#!/usr/bin/env python3
"""Writes res/values/public.xml: the first commit's R ids (R.java, R.2..R.7.java, kept in git's
first commit) for each name that res/ now defines, so that aapt gives them their old values.
Run from the project's root after adding resources: python3 build/public_xml.py"""
import glob, os, re, subprocess

def git(*a):
    return subprocess.run(["git", *a], check=True, capture_output=True, text=True).stdout

first = git("rev-list", "--max-parents=0", "HEAD").split()[-1]
given = {}
for path in git("ls-tree", "-r", "--name-only", first).split():
    if re.search(r"com/dalvario/dgq/R(\.\d+)?\.java$", path):
        kind = None
        for line in git("show", f"{first}:{path}").splitlines():
            m = re.search(r"class\s+(\w+)", line)
            if m:
                kind = m.group(1)
            for m in re.finditer(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;", line):
                given[(kind, m.group(1))] = m.group(2)

defined = {}  # (type, R field name) -> resource name
for f in glob.glob("res/*/*"):
    folder = os.path.basename(os.path.dirname(f)).split("-")[0]
    name = os.path.basename(f).split(".")[0]
    if folder != "values":
        defined[(folder, name)] = name
    text = open(f, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
    for m in re.finditer(r'@\+id/(\w+)', text):
        defined[("id", m.group(1))] = m.group(1)
    if folder == "values" and not f.endswith("public.xml"):
        for m in re.finditer(r'<(string|color|dimen|style|array|string-array|integer-array|item|declare-styleable)\b([^>]*)>', text):
            attrs = dict(re.findall(r'(\w+)="([^"]*)"', m.group(2)))
            if "name" not in attrs:
                continue
            t = attrs.get("type", m.group(1)) if m.group(1) == "item" else m.group(1)
            t = {"string-array": "array", "integer-array": "array"}.get(t, t)
            defined[(t, attrs["name"].replace(".", "_"))] = attrs["name"]

lines = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- made by build/public_xml.py: the first commit's R ids -->", "<resources>"]
for (kind, field), value in sorted(given.items(), key=lambda kv: kv[1]):
    if (kind, field) in defined:
        lines.append(f'    <public type="{kind}" name="{defined[(kind, field)]}" id="{value}"/>')
lines.append("</resources>")
os.makedirs("res/values", exist_ok=True)
open("res/values/public.xml", "w").write("\n".join(lines) + "\n")
print(f"public.xml: {len(lines) - 4} of {len(given)} first-commit ids pinned")
