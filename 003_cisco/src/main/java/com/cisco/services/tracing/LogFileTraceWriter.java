package com.cisco.services.tracing;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * <p>
 * This class implements a TraceWriter that wraps the java.io.PrintWriter class. It inherits the severity
 * selection features from BaseTraceWriter. The roll over logic is based on the
 * ROLLOVER_THRESHOLD constant. A new file will be opened approximately the
 * ROLLOVER_THRESHOLD number of bytes before the max file size is reached.
 * 
 */
public final class LogFileTraceWriter extends BaseTraceWriter {
    public static final int ROLLOVER_THRESHOLD = 1024;

    public static final int MIN_FILES = 2;

    public static final int MIN_FILE_SIZE = 10 * 1024;

    /**
     * the char used to separate the tag from the digits on a directory name
     * the combination of tag and number combine to make a complete directory name:
     * someDirName -> someDirName_1
     * someDirName -> someDirName_2
     * and so on
     */
    public static final char DIR_BASE_NAME_NUM_SEPERATOR = '_';

    /**
     * The default base file name to use if the base file name parameter is invalid
     */
    public final static String DEFAULT_FILE_NAME_BASE = "trace";

    /**
     * The default base file extension to use if the extension parameter is invalid
     */
    public final static String DEFAULT_FILE_NAME_EXTENSION = "log";

    // 2 more for space and colon (": ")
    private final static int MESSAGE_PREFIX_SIZE = 8 + 2;

    // the destination directory for our files
    private final String destination;

    // the maximum number of files to keep open on the system
    // the total amount of space taken up by our open trace files cannot exceed
    // maxFiles * maxFileSize
    private final int maxFiles;

    // the max number of bytes that a trace file may grow to
    private final int maxFileSize;

    // the number of bytes at which the next file is opened
    private final int thresholdFileSize;

    // the number of digits to use as the suffix of the file names.
    // example: filename0005.log, there are 4 digits in this name
    private final int numSuffixDigits;

    private int curFileNum = 0;

    // the current file being logged to
    private FileOutputStream curFile = null;

    // the current writer that the traces are being sent to
    private PrintWriter curWriter = null;

    // the amount of bytes so far written to the current file
    private int curFileSize = 0;

    // the file name, excluding the file suffix
    private String fileNamePrefix;

    // the file name extension, including the dot ('.')
    private String fileNameSuffix;

    private Properties indexProperty;

    // used to prepend lines to the log file
    private String header = null;

    /**
     * 
     * <p>
     * Creates a LogFileTraceWriter object.
     * The files will be rolled over at ROLLOVER_THRESHOLD number of bytes before
     * maxFileSize value is reached.
     * </p>
     * 
     * <p>
     * The files will be created in the current directory "./" with the
     * given file name base, a zero padded file number and the given file name
     * extension, e.g. "traceFileName01.log"
     * </p>
     * 
     * <p>
     * Each file will grow to ROLLOVER_THRESHOLD bytes less than maxFileSize.
     * </p>
     * 
     * <p>
     * When maxFiles number of files is reached, the next trace file to be opened
     * is the file numbered 1.
     * </p>
     * 
     * @param fileNameBase
     * @param fileNameExtension
     * @param maxFiles
     * @param maxFileSize
     * @throws IOException
     */
    public LogFileTraceWriter(String fileNameBase, String fileNameExtension, int maxFiles, int maxFileSize)
            throws IOException {
        this(".", null, fileNameBase, fileNameExtension, maxFiles, maxFileSize, 7, true);
    }

    /**
     * <p>
     * Creates a LogFileTraceWriter object.
     * The files will be rolled over at ROLLOVER_THRESHOLD number of bytes before
     * maxFileSize value is reached.
     * </p>
     * 
     * <p>
     * The files will be created in a new sub-directory of the given base directory path.
     * </p>
     * 
     * <p>
     * If the sameDir flag is true, each LFTW will create the same sub-directory under the path,
     * but enumerating the files in the same sub-directory. If the sameDir flag is
     * false, then every LFTW will attempt to create a different directory than
     * any previous LFTW objects in the same base path.
     * </p>
     * 
     * @param path Path to a base directory, the new sub-directory for this LFTW will be created under
     *            the given path. If the path directories do not yet exist then they
     *            will be created so long as there are no permission problems.
     * @param dirNameBase passed onto the createDestination().
     * @param fileNameBase Passed onto the constructor-chain.
     * @param fileNameExtension Passed onto the constructor-chain.
     * @param maxFiles Passed onto the constructor-chain.
     * @param maxFileSize Passed onto the constructor-chain.
     * @param useSameDir Passed onto the createDestination().
     * @throws IOException
     */
    public LogFileTraceWriter(String path, String dirNameBase, String fileNameBase, String fileNameExtension,
            int maxFiles, int maxFileSize, boolean useSameDir) throws IOException {
        this(path, dirNameBase, fileNameBase, fileNameExtension, maxFiles, maxFileSize, 7, useSameDir);
    }

    /**
     * <p>
     * Creates a LogFileTraceWriter object.
     * The files will be rolled over at ROLLOVER_THRESHOLD number of bytes before
     * maxFileSize value is reached.
     * </p>
     * 
     * <p>
     * The files will be created in a new sub-directory of the given base directory path.
     * </p>
     * 
     * <p>
     * If the sameDir flag is true, each LFTW will create the same sub-directory under the path,
     * but enumerating the files in the same sub-directory. If the sameDir flag is
     * false, then every LFTW will attempt to create a different directory than
     * any previous LFTW objects in the same base path.
     * </p>
     * 
     * @param path Path to a base directory, the new sub-directory for this LFTW will be created under
     *            the given path. If the path directories do not yet exist then they
     *            will be created so long as there are no permission problems.
     * @param dirNameBase passed onto the createDestination().
     * @param fileNameBase Passed onto the constructor-chain.
     * @param fileNameExtension Passed onto the constructor-chain.
     * @param maxFiles Passed onto the constructor-chain.
     * @param maxFileSize Passed onto the constructor-chain.
     * @param maxTraceLevel Passed onto the constructor-chain.
     * @param useSameDir Passed onto the createDestination() method.
     * @throws IOException
     */
    public LogFileTraceWriter(String path, String dirNameBase, String fileNameBase, String fileNameExtension,
            int maxFiles, int maxFileSize, int maxTraceLevel, boolean useSameDir) throws IOException {

        super(maxTraceLevel, "com.cisco.tracing.LogFileTraceWriter", "TraceWriter to trace to a rotating log file");

        if (isBlankOrNull(fileNameBase)) {
            fileNameBase = DEFAULT_FILE_NAME_BASE;
        }

        if (isBlankOrNull(fileNameExtension)) {
            fileNameExtension = DEFAULT_FILE_NAME_EXTENSION;
        }

        // append a dot if necessary
        if (fileNameExtension.charAt(0) != '.') {
            fileNameExtension = "." + fileNameExtension;
        }

        this.maxFiles = (maxFiles > MIN_FILES) ? maxFiles : MIN_FILES;
        this.maxFileSize = (maxFileSize > MIN_FILE_SIZE) ? maxFileSize : MIN_FILE_SIZE;

        path = createPath(path);
        destination = createDestination(path, dirNameBase, useSameDir);

        thresholdFileSize = this.maxFileSize - ROLLOVER_THRESHOLD;
        numSuffixDigits = Integer.toString(maxFiles).length();

        indexProperty = new Properties();
        try {
            fileNamePrefix = destination + "/" + fileNameBase;
            fileNameSuffix = fileNameExtension;
            rotate();
        }
        catch (IOException ioel) {
            ioel.getCause();

            fileNamePrefix = destination + "/" + DEFAULT_FILE_NAME_BASE;
            fileNameSuffix = "." + DEFAULT_FILE_NAME_EXTENSION;
            rotate();
        }
    }

    /**
     * this method will check to ensure that the given path is valid. if the path is valid, it will be
     * returned without change. if the path has directories that do not yet exist, but that are
     * permitted to be created, this method will create the needed directories and return the given path.
     * if the given path is invalid (meaning that, even after trying to create the path if necessary,
     * the path does not exist) this method will resort to using the application's working directory.
     * 
     * @param path - a String specifying a path (not a filename)
     * @return - a String specifying the path after any fixes have been applied, or the default application
     * directory if the path is not a valid path
     **/
    private String createPath(String path) {
        File baseDir;
        try {
            baseDir = new File(path);
            if (!baseDir.exists()) {
                if (!baseDir.mkdirs()) {
                    // may be caused by checking for permissions or if the path does not exist
                    // and could not be creating. Use the application's working directory.
                    path = ".";
                }
            }
            else {
                // check existing file for write permissions,
                // if we cannot write to it, use the default directory
                if (!baseDir.canWrite()) {
                    path = ".";
                }
            }
        }
        catch (NullPointerException el) {
            el.getCause();
            // the given path was null. Use the application's working directory
            path = ".";
        }
        return path;
    }

    /**
     * return a String to be used as the destination for putting the log files.
     * 
     * @param path - The base path for the destination directory
     * @param dirName - The base name for the destination directory to be put into the given path
     * @param sameDir - If this flag is false, the method will attempt to create a sub-directory
     * in the given path with the given dirName, and a digit appended to the name.
     * If the flag is true, then the sub-directory dirName of the given path is used,
     * and created if it does not exist yet.
     * 
     * @return a String that is defines the directory that the log files should be created in.
     * Can be the given path, or the path with the dirName directory appended.
     **/
    private String createDestination(String path, String dirName, boolean sameDir) {

        if (isBlankOrNull(dirName)) {
            // cannot create a sub-directory when no base name is given.
            // Fall back to using the given path as the destination
            return path;
        }

        if (sameDir) {
            // the dirName into this given path
            // check to see if the directory can be written to

            // the given path exists, check to see if a directory, with this base name exists
            File dirFile = new File(path, dirName);

            // If this directory existed, but could not be written to, then we would have failed back at
            // the createPath() method. If the directory does not exist, we attempt to create it
            if (dirFile.exists()) {
                // Even if the directory already exists, we should
                // return a reference under the given path
                // using the given base name of the directory.
                return path + "/" + dirName;
            }
            else if (dirFile.mkdirs()) {
                return path + "/" + dirName;
            }
            else {
                // the given directory name could not be created
                return path;
            }
        }
        else {
            // the sameDir flag is not set, so we want to create a different sub-directory
            // each time LFTW is created.
            File pathFile = new File(path);

            String[] dirsInPath = pathFile.list(new mySearch(dirName));

            int max = 0;
            if (dirsInPath != null) {
                for (int i = 0; i < dirsInPath.length; i++) {
                    try {
                        // check to see if the integer in the file is greater then our max so far...
                        int dirNumber = Integer.parseInt(dirsInPath[i].substring(dirName.length() + 1,
                                dirsInPath[i].length()));
                        if (dirNumber > max) max = dirNumber;
                    }
                    catch (NumberFormatException e) {
                        e.getCause(); // ignore this error
                    }
                }
                // max is now the largest number in the log file names
                max++;
            }

            dirName = dirName + DIR_BASE_NAME_NUM_SEPERATOR + Integer.toString(max);
            File dirFile = new File(pathFile, dirName);

            if (dirFile.mkdir()) {
                return path + "/" + dirName;
            }
            else {
                return path;
            }
        }
    }

    /**
     * Implementation specific code to close all resources associated with this
     * object
     */
    protected void doClose() {
        try {
            curWriter.close();
        }
        catch (Exception e) {
            e.getCause();
        }
    }

    protected void doFlush() {
        try {
            curWriter.flush();
        }
        catch (Exception e) {
            e.getCause();
        }
    }

    /**
     * Implementation specific code to output a line to the log file. Rotates
     * files as necessary.
     * 
     * @param message - the trace string to be output.
     * @param messageNumber - the message number associated with this trace
     */
    protected void doPrintln(String message, int messageNumber) {
        int msglen = MESSAGE_PREFIX_SIZE + message.length();
        try {
            if (msglen + curFileSize > thresholdFileSize) {
                rotate();
            }
            curFileSize += msglen;
            curWriter.print(messageNumber);
            curWriter.print(": ");
            curWriter.println(message);
        }
        catch (IOException ioex) {
            ioex.getCause();
        }
    }

    /**
     * Returns the base name of the trace file names in use by this object.
     * 
     * @return A String object containing the base name.
     */
    public String getFileNameBase() {
        return fileNamePrefix;
    }

    /**
     * Returns the extension of the trace file names in use by this object, without the dot.
     * 
     * @return A String object containing the extension.
     */
    public String getFileExtension() {
        return fileNameSuffix.substring(1);
    }

    /**
     * Returns the max number of trace files allowed for the object
     * 
     * @return The integer number of files allowed, never less than MIN_FILES.
     */
    public int getMaxFiles() {
        // Never allow less than MIN_FILES
        return maxFiles;
    }

    /**
     * Returns the max size of each file used for the object.
     * 
     * @return The integer number of bytes the file is allowed to be,
     *         never less than MIN_FILE_SIZE.
     */
    public int getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * Returns the numeric sequence of the files used for getFileNameBase();
     * 
     * @return The integer of the number sequence. A value between 1 and
     *         getMaxFiles();
     */
    public int getCurrentFile() {
        return curFileNum;
    }

    /**
     * set a header for all of our files
     * 
     * @param header - a String to use as a header for our log files
     **/
    public void setHeader(String header) {
        this.header = header;
        writeHeader();
    }

    /**
     * get the set of the trace file's header
     * 
     * @return - a String header
     **/
    public String getHeader() {
        return header;
    }

    /**
     * If we have a currently valid header in this file, then it will be written to the file, so long as it
     * is still very new and no text exists in the file yet
     **/
    private synchronized void writeHeader() {
        if (header != null && curWriter != null) {
            if (curFileSize == 0) {
                curWriter.println(header);
                curFileSize += header.length();
            }
        }
    }

    private void prepareRotate() {
        // where to read the lock file values
        InputStream theStreamIn = null;

        try {
            curWriter.close();
        }
        catch (Exception e) {
            e.getCause();
        }

        try {
            // get last used file number and increment it
            theStreamIn = new DataInputStream(new FileInputStream(fileNamePrefix + ".index"));
            indexProperty.clear();
            indexProperty.load(theStreamIn);
            try {
                curFileNum = (new Integer((String) indexProperty.get("indexOfLastLogFile"))).intValue();
            }
            catch (Exception exp) {
                curFileNum = maxFiles;
                exp.getCause();
            }
        }
        catch (java.io.IOException e) {
            e.getCause();
            // ignore this and assume the 1st file doesn't exist
            // or is not valid
        }
        curFileNum++;
        // start over at the first file if we have reached the end
        if (curFileNum > maxFiles) {
            curFileNum = 1; // reset to beginning
        }
        curFileSize = 0;
        try {
            // write the new logfile index
            indexProperty.put("indexOfLastLogFile", curFileNum + "");
            FileOutputStream theStreamOut = new FileOutputStream(fileNamePrefix + ".index");
            try {
                indexProperty
                        .save(theStreamOut, "LogFileTraceWriter - DO NOT EDIT");
            }
            finally {
                theStreamOut.close();
            }
        }
        catch (java.io.IOException e) {
            e.getCause();
        }

        if (theStreamIn != null) {
            try {
                theStreamIn.close();
            }
            catch (java.io.IOException e) {
                e.getCause();
            }
        }
    }

    private void rotate() throws IOException {
        prepareRotate();

        StringBuffer nextFile = new StringBuffer(fileNamePrefix);
        String strNum = Integer.toString(curFileNum);
        int numPadDigits = numSuffixDigits - strNum.length();
        for (int i = 0; i < numPadDigits; i++) {
            nextFile.append('0');
        }
        nextFile.append(strNum);
        nextFile.append(fileNameSuffix);

        // open the next file in the sequence
        curFile = new FileOutputStream(nextFile.toString());
        // wrap the new file in a buffered writer
        curWriter = new PrintWriter(new BufferedOutputStream(curFile));
        writeHeader();
    }

    /**
     * private class used to filter a list of files, and only accept directories
     * whose names start with base, followed by the separator char and at least
     * one more char
     */
    private class mySearch implements FilenameFilter {

        // the string to search for in the enumeration
        String base;

        public mySearch(String base) {
            this.base = base;
        }

        public boolean accept(File dir, String name) {

            File fileName = new File(dir, name);
            if (fileName.isDirectory() && name.startsWith(base) && name.length() > base.length() + 1) {

                // check the char right after our string
                // make sure it is the separator
                if (name.charAt(base.length()) == DIR_BASE_NAME_NUM_SEPERATOR) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * a local utility method used to ensure the string is valid.
     * a valid string must meet the following criteria:
     * 1) it cannot be null.
     * 2) it cannot be an empty string.
     * 
     * @param check - the string to check
     * 
     * @returns false if the check string is not null and has size, else true.
     **/
    private boolean isBlankOrNull(String check) {
        if (check == null) return true;
        if (check.equals("")) return true;

        return false;
    }

}
