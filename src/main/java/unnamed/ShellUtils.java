/*
 * Carries out file commands through java.io.File and java.nio.file; the user argument is accepted
 * but no method here reads it. expand turns a path whose last segment holds '*' into the matching
 * entries of its parent folder. rm, chmod and cp go through expand, while mv, mkdir, cpdir and
 * link take their paths literally. Most failures come back as false, some with a warning log,
 * rather than as exceptions.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Shell-style file commands (rm, cp, cpdir, mv, mkdir, chmod, link) run as the given user. A '*' in the
 * last path segment matches any run of characters, as in a shell glob. Each returns whether it succeeded.
 */
public final class ShellUtils {
    private static final String TAG = "ShellUtils";

    private ShellUtils() {
    }

    /** The files the path names: itself, or the entries of its folder its last segment's '*' glob matches. */
    private static List<File> expand(String path) {
        List<File> files = new ArrayList<>();
        if (path == null || path.isEmpty()) {
            // An empty list makes rm report true, since there is nothing to delete, while chmod
            // and cp report false.
            return files;
        }
        File file = new File(path);
        String name = file.getName();
        if (!name.contains("*")) {
            files.add(file);
            return files;
        }
        File dir = file.getParentFile();
        // listFiles gives null when the parent is not a readable folder, so the glob then matches
        // nothing.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return files;
        }
        // Each '*' closes the literal quote, adds .*, and reopens it. Example: "log*.txt" becomes
        // \Qlog\E.*\Q.txt\E, which matches "log.txt" and "log1.txt" but not "alog.txt", because
        // matches needs the whole name. A '*' in a folder segment stays literal.
        Pattern pattern = Pattern.compile(("\\Q" + name + "\\E").replace("*", "\\E.*\\Q"));
        for (File child : children) {
            if (pattern.matcher(child.getName()).matches()) {
                files.add(child);
            }
        }
        return files;
    }

    private static boolean delete(File file) {
        // A symbolic link is not followed, so removing a link to a folder leaves the target's
        // contents alone.
        File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A file that is already gone counts as deleted. Children's results are not kept, but a
        // folder whose child remains fails its own delete because it is not empty.
        return file.delete() || !file.exists();
    }

    public static boolean rm(String user, String path) {
        boolean ok = true;
        for (File file : expand(path)) {
            // &= keeps going after a failure, so every match is tried.
            ok &= delete(file);
        }
        return ok;
    }

    public static boolean mkdir(String user, String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // An existing folder counts as success. An existing plain file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean chmod(String user, String mode, String path) {
        int bits;
        try {
            // The mode is octal, for example "755" gives 493.
            bits = Integer.parseInt(mode, 8);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        Set<PosixFilePermission> perms = EnumSet.noneOf(PosixFilePermission.class);
        // Index i maps bit i. Example: "640" sets bits 8, 7 and 5, which are owner read, owner
        // write and group read. Bits above 8, such as the 4 in "4755", are ignored.
        PosixFilePermission[] order = {
            PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_READ,
            PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ,
            PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_READ
        };
        for (int i = 0; i < order.length; i++) {
            if ((bits & (1 << i)) != 0) {
                perms.add(order[i]);
            }
        }
        List<File> files = expand(path);
        // A path that names no file counts as failure.
        boolean ok = !files.isEmpty();
        for (File file : files) {
            try {
                Files.setPosixFilePermissions(file.toPath(), perms);
            } catch (IOException | UnsupportedOperationException e) {
                Log.w(TAG, "chmod " + file + ": " + e.getMessage());
                ok = false;
            }
        }
        return ok;
    }

    /** Copies a file or folder; into the target when the target is an existing folder, or a folder made for several matches. */
    public static boolean cp(String user, String from, String to) {
        List<File> sources = expand(from);
        if (to == null || sources.isEmpty()) {
            return false;
        }
        File target = new File(to);
        // Several matches need a folder target, so one is created if it is missing.
        if (sources.size() > 1 && !target.isDirectory() && !target.mkdirs()) {
            return false;
        }
        boolean ok = true;
        for (File source : sources) {
            // Example: a file /a/x.txt copied to the existing folder /b lands at /b/x.txt. A
            // single folder source copied to an existing folder merges its contents into that
            // folder itself.
            File dest = target.isDirectory() && (sources.size() > 1 || source.isFile())
                    ? new File(target, source.getName()) : target;
            ok &= copy(source, dest, null);
        }
        return ok;
    }

    /** Copies the folder from into to, leaving out the paths listed in exclude. */
    public static boolean cpdir(String user, String from, String to, ArrayList<String> exclude) {
        if (from == null || to == null) {
            return false;
        }
        return copy(new File(from), new File(to), exclude);
    }

    private static boolean copy(File source, File dest, List<String> exclude) {
        // Exclusion compares exact path strings built from the from path plus child names. From
        // "/d", the entry must read "/d/cache". An excluded path counts as success.
        if (exclude != null && exclude.contains(source.getPath())) {
            return true;
        }
        if (source.isDirectory()) {
            if (!dest.isDirectory() && !dest.mkdirs()) {
                return false;
            }
            File[] children = source.listFiles();
            // An unlistable folder gives false, even though the destination folder was already
            // made.
            boolean ok = children != null;
            if (children != null) {
                for (File child : children) {
                    ok &= copy(child, new File(dest, child.getName()), exclude);
                }
            }
            return ok;
        }
        try {
            File parent = dest.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                // A failed mkdirs is not checked here; Files.copy then throws and the copy is
                // reported false.
                parent.mkdirs();
            }
            // Existing destination files are overwritten.
            Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cp " + source + " -> " + dest + ": " + e.getMessage());
            return false;
        }
    }

    public static boolean mv(String user, String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File source = new File(from);
        File dest = new File(to);
        if (dest.isDirectory()) {
            // Moving into an existing folder keeps the source's name.
            dest = new File(dest, source.getName());
        }
        if (source.renameTo(dest)) {
            return true;
        }
        // renameTo can fail, for example across file systems. The source is then copied and
        // deleted only after the whole copy succeeded.
        return copy(source, dest, null) && delete(source);
    }

    /** Makes linkPath a symbolic link to target, replacing what stood there. */
    public static boolean link(String user, String target, String linkPath) {
        try {
            Path link = new File(linkPath).toPath();
            // NOFOLLOW_LINKS lets a dangling link still be found and replaced. A non-empty folder
            // makes delete throw, which gives false.
            if (Files.exists(link, LinkOption.NOFOLLOW_LINKS)) {
                Files.delete(link);
            }
            Files.createSymbolicLink(link, new File(target).toPath());
            return true;
        } catch (IOException | UnsupportedOperationException | NullPointerException e) {
            Log.w(TAG, "link " + linkPath + " -> " + target + ": " + e.getMessage());
            return false;
        }
    }
}
