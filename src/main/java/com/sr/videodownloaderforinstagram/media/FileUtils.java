/*
 * Static helpers for the InstagramFiles folder at the root of external storage: they create the
 * folder, list its files newest first as DownloadedVideo entries, and delete files by path. The
 * class also formats byte counts for display and checks network connectivity.
 */
package com.sr.videodownloaderforinstagram.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.sr.videodownloaderforinstagram.model.DownloadedVideo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class FileUtils {
    public static String formatFileSize(long bytes) {
        // Zero or negative sizes must return early, as a bare "0" with no unit, because log10 of
        // them is undefined.
        if (bytes <= 0) return "0";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the base-1024 exponent. For example, 1,572,864 bytes gives log10 ≈ 6.197,
        // and dividing by log10(1024) ≈ 3.010 gives 2.06, truncated to 2. The value is then
        // divided by 1024² and shown as "1.5 MB".
        int digitGroups = (int) (Math.log10((double) bytes) / Math.log10(1024.0d));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.##");
        double d = (double) bytes;
        double pow = Math.pow(1024.0d, (double) digitGroups);
        return String.valueOf(decimalFormat.format(d / pow) + " " + units[digitGroups]);
    }

    public static ArrayList<DownloadedVideo> listDownloadedFiles(Context context) {
        ArrayList<DownloadedVideo> list = new ArrayList<>();
        // The folder is created before listing, so a first run finds an empty folder; listFiles
        // can still return null if the directory cannot be read.
        createStorageDirectory();

        String path = Environment.getExternalStorageDirectory().toString() + "/InstagramFiles";
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            return list;
        }

        // Newest files first
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File t1) {
                // Returns -1 when the first file is newer, which orders the files by descending
                // modification time; files with equal times keep the order listFiles gave.
                if (file.lastModified() > t1.lastModified())
                    return -1;
                else if (file.lastModified() < t1.lastModified())
                    return 1;
                return 0;
            }
        });

        for (int i = 0; i < files.length; i++) {
            // The file length fills both size arguments of DownloadedVideo, and subdirectories are
            // added just like files.
            list.add(new DownloadedVideo(files[i].getName(), files[i].getPath(), files[i].length(), files[i].length()));
        }
        return list;
    }

    public static void createStorageDirectory() {
        File f = new File(Environment.getExternalStorageDirectory(), "InstagramFiles");
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public static void deleteFiles(ArrayList<String> list) {
        for (String filePath : list) {
            File file = new File(filePath);
            if (file.exists())
                file.delete();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // isConnectedOrConnecting also counts a network that is still coming up as available;
            // a null context or no active network gives false.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                available = true;
            } else {
                available = false;
            }

            return available;
        } else {
            return false;
        }
    }
}
