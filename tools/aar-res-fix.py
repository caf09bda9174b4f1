#!/usr/bin/env python3
"""Rewrites the aapt2-only syntax of library resources into what Debian's aapt (v1) reads.

usage: tools/aar-res-fix.py RES_DIR ...
"""
import re
import sys
from pathlib import Path


def fix_values(text):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>", r'<item name="\1" type="dimen">\2</item>', text)
    # android: attrs take no format, and a styleable names an attr once
    text = re.sub(r"(<attr[^>]*name=\"android:[^\"]+\"[^>]*?)\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"(<attr)\s+format=\"[^\"]*\"([^>]*name=\"android:[^\"]+\")", r"\1\2", text)

    def dedupe(m):
        seen, out = set(), []
        for line in re.split(r"(?<=>)", m.group(2)):
            n = re.search(r"<attr[^>]*name=\"([^\"]+)\"\s*/>", line)
            if n and n.group(1) in seen:
                continue
            if n:
                seen.add(n.group(1))
            out.append(line)
        return m.group(1) + "".join(out) + m.group(3)

    return re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", dedupe, text, flags=re.S)


def main():
    for res in map(Path, sys.argv[1:]):
        files = [f for f in res.rglob("*.xml")]
        macros = {}
        for f in files:
            if f.parent.name.startswith("values"):
                for name, value in re.findall(r"<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>", f.read_text(encoding="utf-8")):
                    macros[name] = value.strip()

        def resolve(v, depth=0):
            m = re.fullmatch(r"@macro/(.+)", v)
            return resolve(macros.get(m.group(1), v), depth + 1) if m and depth < 10 else v

        for f in files:
            text = orig = f.read_text(encoding="utf-8")
            if macros:
                text = re.sub(r"\s*<macro\s+name=\"[^\"]+\"\s*>[^<]*</macro>", "", text)
                text = re.sub(r"@macro/[A-Za-z0-9_.]+", lambda m: resolve(m.group(0)), text)
            if f.parent.name.startswith("values"):
                text = fix_values(text)
            else:
                text = re.sub(r"\"@id/", "\"@+id/", text)
            if text != orig:
                f.write_text(text, encoding="utf-8")


if __name__ == "__main__":
    main()
