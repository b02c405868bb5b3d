/*
 * Build step (run by Maven in generate-sources): Maven puts no AAR on a class path, so this
 * unpacks each AAR of target/aars, copies its classes onto the class path (target/classes),
 * rewrites the few resource constructs Debian's aapt 1 rejects, and runs aapt to make the
 * R classes (app package and every library package with resources) and the resource APK
 * that Robolectric reads.
 * Usage: java build/AndroidRes.java <project dir>
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Everything runs from main once; every path is resolved under the project directory given as the
 * first argument, with the current directory as the default, and all outputs go under target.
 */
public class AndroidRes {
    /**
     * Passed to aapt with -I so that references to framework resources resolve; the file must
     * exist on the build machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath();
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting fixes the order: a class file in a later AAR overwrites the same file from an
        // earlier one, and the resource directories reach aapt in this order.
        Arrays.sort(aars);
        for (File aar : aars) {
            // Each AAR unpacks into its own directory named after it without the suffix, so
            // foo-1.0.aar goes to target/aar/foo-1.0.
            Path dir = unpacked.resolve(aar.getName().replaceAll("\\.aar$", ""));
            unzip(aar.toPath(), dir, null);
            Path jar = dir.resolve("classes.jar");
            // META-INF entries are skipped so jar manifests and signature files do not land in
            // target/classes.
            if (Files.exists(jar)) unzip(jar, classes, "META-INF/");
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path l : ds) unzip(l, classes, "META-INF/");
                }
            }
            Path res = dir.resolve("res");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // A res tree that holds only empty folders counts as none.
            if (Files.isDirectory(res) && hasFiles(res)) {
                patch(res);
                resDirs.add(res.toString());
                if (pkg != null) packages.add(pkg);
            } else if (pkg != null && Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0) {
                packages.add(pkg);
            }
        }
        String appPkg = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
        // The app's R class already comes from the -M manifest, so its package is not listed again
        // among the extra packages.
        packages.remove(appPkg);
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Files.createDirectories(target.resolve("android"));
        // -m puts the R sources in package directories under -J; --auto-add-overlay lets a later
        // -S directory add resources the earlier ones lack instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--max-res-version", "29", "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        // The app's res is the first -S directory, and aapt lets the leftmost match win, so app
        // resources override library ones.
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) cmd.addAll(List.of("-S", r));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // The TreeSet yields the extra packages in sorted order, joined by colons.
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "--extra-packages", String.join(":", packages),
                "-F", target.resolve("android/resources.ap_").toString()));
        // For inspection only; the arguments are joined with plain spaces, unquoted.
        Files.writeString(target.resolve("android/aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // A text match, not an XML parse: the first package="..." anywhere in the file wins.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void unzip(Path zip, Path to, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside the destination, such as ../x, is
                // skipped.
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // Copies only the current entry, since the stream ends at the entry's end; an
                // existing file is replaced.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites what aapt 1 rejects in library resources. */
    static void patch(Path res) throws IOException {
        List<Path> xmls;
        try (var s = Files.walk(res)) { xmls = s.filter(f -> f.toString().endsWith(".xml")).toList(); }
        for (Path f : xmls) {
            String t = Files.readString(f), o = t;
            // Only values folders, such as values or values-v21, hold these declarations.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // <id name="a"/> becomes <item type="id" name="a"/>; the next rule does the same
                // when the tag has a body.
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
                // These two rules drop format from an attr that names an android: attribute,
                // whether format comes before or after the name.
                t = t.replaceAll("<attr\\s+format=\"[^\"]+\"\\s+(name=\"android:)", "<attr $1");
                t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]+\"", "$1");
                // A percentage dimen such as 50%p or 12.5% becomes a fraction item; a value
                // without % does not match.
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%p?)</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            } else {
                // Outside values folders every "@id/ becomes "@+id/, so a referenced id is created
                // even if no file declares it.
                t = t.replaceAll("\"@id/", "\"@+id/");
            }
            // A file is rewritten only when a rule changed it.
            if (!t.equals(o)) Files.writeString(f, t);
        }
    }
}
