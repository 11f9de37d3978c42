# Links every source file of the given roots into the build tree, except those build/excludes.txt names.
# excludes.txt: one path or glob (relative to the repo root) a line; '#' starts a comment.
import fnmatch, os, sys
out, roots = sys.argv[1], sys.argv[2:]
pats = []
for line in open('build/excludes.txt', encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line: pats.append(line)
exact = set(p for p in pats if not any(c in p for c in '*?['))
globs = [p for p in pats if p not in exact]
for root in roots:
    for d, _, files in os.walk(root):
        for f in files:
            if not f.endswith(('.java', '.kt')): continue
            p = os.path.join(d, f)
            if p in exact or any(fnmatch.fnmatch(p, g) for g in globs): continue
            q = os.path.join(out, os.path.relpath(p, root))
            os.makedirs(os.path.dirname(q), exist_ok=True)
            os.symlink(os.path.abspath(p), q)
