/*
 * Null-tolerant file helpers that report success as a boolean instead of throwing, plus folders
 * under external storage and lookups in the bundled location.json asset. The path-string wrappers
 * all go through toFile, so a null or empty path becomes a null File and then false. The storage
 * helpers first check isSdCardMounted, create their "garreria/…" folder on demand, then build a
 * ".jpg" or ".apk" path and either create it or test that it exists. The creating helpers show a
 * toast when storage is unmounted; the lookups return null silently. The location lookups reread
 * and reparse the asset on every call.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.bean.LocationBean;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * 按给定路径创建文件
     */
    public static boolean createFileByPath(String path) {
        // Goes through recreateFile, so an existing file at the path is deleted first and the
        // result is a new empty file.
        return recreateFile(toFile(path));
    }

    /**
     * Each close failure is only printed, so one failing stream does not stop the rest from being
     * closed; null entries and a null array are skipped.
     */
    public static void closeQuietly(final Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when the path is already a directory or mkdirs succeeds. An existing regular file at
     * the path gives false.
     */
    public static boolean ensureDirectory(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * A missing path counts as deleted. An existing non-directory gives false; deleteFile handles
     * those. Children are removed depth-first, and the walk stops at the first failure, leaving
     * what was already deleted gone.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        } else if (!file.exists()) {
            return true;
        } else if (!file.isDirectory()) {
            return false;
        }
        // listFiles returns null on an I/O error; that case falls through to deleting the
        // directory itself, which fails if it still has entries.
        File[] subFiles = file.listFiles();
        if (subFiles == null || subFiles.length == 0) {
            return file.delete();
        }
        for (File tmpFile : subFiles) {
            if (tmpFile.isFile()) {
                if (!deleteFile(tmpFile)) {
                    return false;
                }
            } else if (tmpFile.isDirectory()) {
                if (!deleteRecursively(tmpFile)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted; an existing directory always gives false.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static boolean recreateFile(File file) {
        if (file == null) {
            return false;
        }
        // Continues when the path is absent, is not a regular file, or was deleted. An existing
        // directory passes this check, and createNewFile then returns false for it.
        if (!(!file.exists() || !file.isFile() || file.delete())) {
            return false;
        }
        // A bare relative name has no parent File, so ensureDirectory gets null and the method
        // returns false.
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }
        try {
            // createNewFile returns false if something appeared at the path in the meantime.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike recreateFile, an existing regular file is kept with its contents and reported as
     * true; an existing directory gives false.
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        } else if (file.exists()) {
            return file.isFile();
        } else if (!ensureDirectory(file.getParentFile())) {
            return false;
        } else {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static File toFile(String path) {
        // Null or "" becomes null, which every *ByPath wrapper then turns into false.
        return TextUtils.isEmpty(path) ? null : new File(path);
    }


    /**
     * 根据路径重命名文件
     *
     * @param filePath 文件路径
     * @param newName  新名称
     * @return true成功，false失败
     */
    public static boolean renamePath(String filePath, String newName) {
        return renameFile(toFile(filePath), newName);
    }


    /**
     * 根据File对象重命名文件
     *
     * @param file    文件
     * @param newName 新名称
     * @return true成功，false失败
     */
    public static boolean renameFile(File file, String newName) {
        // 文件为空返回false
        if (file == null) return false;
        // 文件不存在返回false
        if (!file.exists()) return false;
        // 新的文件名为空返回false
        if (TextUtils.isEmpty(newName)) return false;
        // 如果文件名没有改变返回true
        if (newName.equals(file.getName())) return true;
        // The renamed file stays in the same parent directory; an existing target blocks the
        // rename instead of being overwritten.
        File newFile = new File(file.getParent() + File.separator + newName);
        // 如果重命名的文件已存在返回false
        return !newFile.exists()
                && file.renameTo(newFile);
    }

    /**
     * 根据路径删除文件
     */
    public static boolean deleteFileByPath(String path) {
        return deleteFile(toFile(path));
    }

    /**
     * 根据路径判断文件是否存在
     */
    public static boolean pathExists(String path) {
        return exists(toFile(path));
    }

    /**
     * Because createFile keeps an existing file, the append flag decides the outcome: true adds to
     * the end, false truncates through FileOutputStream. Once copying starts, both the output and
     * the caller's input stream are closed in finally. On the early false returns the input stream
     * is left open.
     */
    public static boolean writeStreamToFile(File file, InputStream inputStream, boolean append) {
        if (file == null) {
            return false;
        } else if (inputStream != null) {
            if (!createFile(file)) {
                return false;
            } else {
                boolean ret = false;
                BufferedOutputStream outputStream = null;
                try {
                    outputStream = new BufferedOutputStream(new FileOutputStream(file, append));
                    // Copies in chunks of up to 1024 bytes; read returns -1 at end of stream.
                    byte data[] = new byte[1024];
                    int length;
                    while ((length = inputStream.read(data, 0, data.length)) != -1) {
                        outputStream.write(data, 0, length);
                    }
                    ret = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(inputStream, outputStream);
                }
                return ret;
            }
        } else {
            return false;
        }
    }

    /**
     * 从输入流中保存文件
     */
    public static boolean saveStreamIfAbsent(InputStream inputStream, File file) {
        // If the file already exists, true is returned without reading, and the input stream stays
        // open. Only when the file is absent does try-with-resources close it.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            return true;
        }
        try (FileOutputStream fos = new FileOutputStream(file); InputStream in = inputStream) {
            byte[] buff = new byte[1024];
            int byteread = 0;
            while ((byteread = in.read(buff)) != -1) {
                fos.write(buff, 0, byteread);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A half-written file would pass the exists check above next time.
            file.delete();
            return false;
        }

        return true;
    }

    public static boolean copyFile(File oldFile, File newFile) {
        return copyFileSafely(oldFile, newFile, false);
    }

    /**
     * Refuses to overwrite an existing regular file. The FileInputStream opened here is closed by
     * writeStreamToFile. With removeOld, success also requires deleting the source; copyFile
     * always passes false.
     */
    private static boolean copyFileSafely(File oldFile, File newFile, boolean removeOld) {
        if (oldFile != null && newFile != null) {
            if (!oldFile.exists()) {
                return false;
            } else if (!oldFile.isFile()) {
                return false;
            } else if (newFile.exists() && newFile.isFile()) {
                return false;
            } else if (!ensureDirectory(newFile.getParentFile())) {
                return false;
            } else {
                boolean ret = false;
                try {
                    if (writeStreamToFile(newFile, new FileInputStream(oldFile), false)) {
                        if (removeOld) {
                            if (deleteFile(oldFile)) {
                                ret = true;
                            }
                        } else {
                            ret = true;
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                return ret;
            }
        } else {
            return false;
        }
    }

    public static boolean copyFileByPath(String oldFile, String newFile) {
        return copyFile(toFile(oldFile), toFile(newFile));
    }


    /**
     * Only builds a path and creates the folder; no file is created. The name is the
     * "yyyyMMdd_HHmmss" stamp followed directly by a Math.random() double, such as
     * "<stamp>0.7312….jpg", so two calls in the same second still differ.
     */
    public static String getNewPicturePath() {
        if (isSdCardMounted()) {
            File fileFolder = new File(Environment.getExternalStorageDirectory(), "garreria/picture");
            if (!fileFolder.exists()) {
                if (!fileFolder.mkdirs()) {
                    Log.d("garreria", "failed to create directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String pictureName = timeStamp + Math.random();
            return fileFolder.getPath() + File.separator + pictureName + ".jpg";
        } else {
            ToastUtil.showShort("当前SD卡不可用");
            return null;
        }
    }

    /**
     * Uses the same naming as getNewPicturePath, then creates an empty file through
     * createFileByPath. Returns null if creation fails.
     */
    public static File createPictureFile() {
        if (isSdCardMounted()) {
            File fileFolder = new File(Environment.getExternalStorageDirectory(), "garreria/picture");
            if (!fileFolder.exists()) {
                if (!fileFolder.mkdirs()) {
                    Log.d("garreria", "failed to create directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String pictureName = timeStamp + Math.random();
            String pictureFilePath = fileFolder.getPath() + File.separator + pictureName + ".jpg";
            boolean isCreated = createFileByPath(pictureFilePath);
            if (isCreated) {
                return new File(pictureFilePath);
            } else {
                return null;
            }
        } else {
            ToastUtil.showShort("当前SD卡不可用");
            return null;
        }
    }

    /**
     * pictureName is given without ".jpg". Even this lookup creates the folder when it is missing,
     * and it shows no toast.
     */
    public static File getExistingPictureFile(String pictureName) {
        if (isSdCardMounted()) {
            File fileFolder = new File(Environment.getExternalStorageDirectory(), "garreria/picture");
            if (!fileFolder.exists()) {
                if (!fileFolder.mkdirs()) {
                    Log.d("garreria", "failed to create directory");
                    return null;
                }
            }
            String pictureFilePath = fileFolder.getPath() + File.separator + pictureName + ".jpg";
            boolean isExists = pathExists(pictureFilePath);
            if (isExists) {
                return new File(pictureFilePath);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Has no random suffix, so two calls in the same second get the same path. The second call's
     * recreate then empties the first file.
     */
    public static File getAvatarFile() {
        if (isSdCardMounted()) {
            File fileFolder = new File(Environment.getExternalStorageDirectory(), "garreria/avatar");
            if (!fileFolder.exists()) {
                if (!fileFolder.mkdirs()) {
                    Log.d("garreria", "failed to create directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String pictureFilePath = fileFolder.getPath() + File.separator + timeStamp + ".jpg";
            boolean isCreated = createFileByPath(pictureFilePath);
            if (isCreated) {
                return new File(pictureFilePath);
            } else {
                return null;
            }
        } else {
            ToastUtil.showShort("当前SD卡不可用");
            return null;
        }
    }

    /**
     * The file is named after codeString, and recreating it wipes any earlier share file with the
     * same code.
     */
    public static File createShareFile(String codeString) {
        if (isSdCardMounted()) {
            File fileFolder = new File(Environment.getExternalStorageDirectory(), "garreria/share");
            if (!fileFolder.exists()) {
                if (!fileFolder.mkdirs()) {
                    Log.d("garreria", "failed to create directory");
                    return null;
                }
            }
            String pictureFilePath = fileFolder.getPath() + File.separator + codeString + ".jpg";
            boolean isCreated = createFileByPath(pictureFilePath);
            if (isCreated) {
                return new File(pictureFilePath);
            } else {
                return null;
            }
        } else {
            ToastUtil.showShort("当前SD卡不可用");
            return null;
        }
    }

    /**
     * Lookup counterpart of createShareFile: returns the file only if it already exists and never
     * creates it.
     */
    public static File getShareFile(String codeString) {
        if (isSdCardMounted()) {
            File fileFolder = new File(Environment.getExternalStorageDirectory(), "garreria/share");
            if (!fileFolder.exists()) {
                if (!fileFolder.mkdirs()) {
                    Log.d("garreria", "failed to create directory");
                    return null;
                }
            }
            String pictureFilePath = fileFolder.getPath() + File.separator + codeString + ".jpg";
            boolean isExists = pathExists(pictureFilePath);
            if (isExists) {
                return new File(pictureFilePath);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Creates an empty "garreria_<version>.apk", wiping any earlier file for the same version
     * string.
     */
    public static File getApkFile(String version) {
        if (isSdCardMounted()) {
            File fileFolder = new File(Environment.getExternalStorageDirectory(), "garreria/apk");
            if (!fileFolder.exists()) {
                if (!fileFolder.mkdirs()) {
                    Log.d("garreria", "failed to create directory");
                    return null;
                }
            }
            String apkFilePath = fileFolder.getPath() + File.separator + "garreria_" + version + ".apk";
            boolean isCreated = createFileByPath(apkFilePath);
            if (isCreated) {
                return new File(apkFilePath);
            } else {
                return null;
            }
        } else {
            ToastUtil.showShort("当前SD卡不可用");
            return null;
        }
    }

    public static boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a path without creating the file; for example, index 2 gives
     * ".../garreria/advertise/advertise_2.jpg".
     */
    public static String getAdvertisePath(int index) {
        if (isSdCardMounted()) {
            File fileFolder = new File(Environment.getExternalStorageDirectory(), "garreria/advertise");
            if (!fileFolder.exists()) {
                if (!fileFolder.mkdirs()) {
                    Log.d("garreria", "failed to create directory");
                    return null;
                }
            }
            return fileFolder.getPath() + File.separator + "advertise_" + index + ".jpg";
        } else {
            ToastUtil.showShort("当前SD卡不可用");
            return null;
        }
    }

    /**
     * Lines are appended without their line breaks, which JSON tolerates. Returns null when the
     * asset cannot be opened or read. Uses the application context from BaseAppLike.
     */
    private static String readAssetFile(String fileName) {
        AssetManager assetManager = BaseAppLike.getAppContext().getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = bf.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the asset is missing or empty, or when Gson cannot map it onto the list.
     */
    public static ArrayList<LocationBean> loadLocations() {
        String json = readAssetFile("location.json");
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(json, new TypeToken<ArrayList<LocationBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Both ids must match. If the province matches but no city does, the loop moves on and the
     * method ends with null. A province or city entry missing "id", "name" or "city" throws, and
     * is caught as null.
     */
    public static LocationBean.LocationPair findLocationNames(String proId, String cityId) {
        String json = readAssetFile("location.json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonParser parser = new JsonParser();
                LocationBean.LocationPair pair = new LocationBean.LocationPair();
                JsonArray provinces = parser.parse(json).getAsJsonArray();
                for (JsonElement province : provinces) {
                    if (province.getAsJsonObject().get("id").getAsString().equals(proId)) {
                        pair.setpName(province.getAsJsonObject().get("name").getAsString());
                        JsonArray cities = province.getAsJsonObject().getAsJsonArray("city");
                        for (JsonElement city : cities) {
                            if (city.getAsJsonObject().get("id").getAsString().equals(cityId)) {
                                pair.setcName(city.getAsJsonObject().get("name").getAsString());
                                return pair;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null only when no province name matches. A city matches on either cityName or
     * otherName, and the first hit wins.
     */
    public static LocationBean.LocationPair2 findLocationIds(String proName, String cityName, String otherName) {
        String json = readAssetFile("location.json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonParser parser = new JsonParser();
                LocationBean.LocationPair2 pair = new LocationBean.LocationPair2();
                JsonArray provinces = parser.parse(json).getAsJsonArray();
                for (JsonElement province : provinces) {
                    if (province.getAsJsonObject().get("name").getAsString().equals(proName)) {
                        pair.setpId(province.getAsJsonObject().get("id").getAsString());
                        JsonArray cities = province.getAsJsonObject().getAsJsonArray("city");
                        for (JsonElement city : cities) {
                            if (city.getAsJsonObject().get("name").getAsString().equals(cityName) || city.getAsJsonObject().get("name").getAsString().equals(otherName)) {
                                pair.setcId(city.getAsJsonObject().get("id").getAsString());
                                break;
                            }
                        }
                        // the province matched; the pair is returned even without a matching city
                        return pair;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
