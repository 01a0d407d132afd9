// Stands in for the maker's base library (not served): a new .mp4 path in the app's work folder.
package stark.common.basic.utils;

public class WorkPathUtil {

    /** A new unique root + "/work/<name>.mp4" path (folder created); the argument is not used. */
    public static String generateVideoFilePath(String any) {
        return FileUtil.generateFilePath("/work", ".mp4");
    }
}
