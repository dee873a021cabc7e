/*
 * Keeps user entities in the lanritia_user table, keyed by the user's cookie id, with the whole
 * object stored as a Java-serialized byte array. SaveUser inserts a new row, UpdateUser rewrites
 * the blob of an existing row, and FindUser reads the blob and deserializes it. All three go
 * through the shared DBUtil instance.
 */
package com.lanritia.sport.sqlite.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.sqlite.DBUtil.DBUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * <br>
 * 功能简述:用户登陆信息存取实例 账户信息以用户cookieID为主键，存取个人信息的对象<br>
 */

public class UserDao {

    private DBUtil dbUtil;

    public UserDao(Context context) {
        this.dbUtil = DBUtil.getInstance(context);
    }

    /**
     * 存储用户数据
     */
    public void SaveUser(UserEntity d) {
        // Serializes the whole entity into memory; these bytes become the user_info blob.
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream;
        try {
            objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            objectOutputStream.writeObject(d);
            objectOutputStream.flush();
            byte[] data = arrayOutputStream.toByteArray();
            objectOutputStream.close();
            arrayOutputStream.close();

            // A plain insert: if a row with this cookie id already exists, the primary key rejects
            // it. The exception is only printed and the stored data stays unchanged, so existing
            // users go through UpdateUser.
            String sqls = "insert into lanritia_user (_id,user_info) values(?,?)";
            SQLiteDatabase db = dbUtil.getWritableDatabase();
            db.execSQL(sqls, new Object[]{d.getUserCookieId(), data});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询是否有相关对象，有则返回
     */
    public UserEntity FindUser(String _id) {
        ByteArrayInputStream arrayInputStream;
        ObjectInputStream ois;
        UserEntity info = null;
        String sql = "select * from lanritia_user where _id = ?";
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[]{_id});

        // No matching row leaves info null; a blob that fails to deserialize or cast is printed
        // and also yields null.
        if (c.moveToFirst()) {
            byte[] data = c.getBlob(c.getColumnIndex("user_info"));
            try {
                arrayInputStream = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(arrayInputStream);
                info = (UserEntity) ois.readObject();
                ois.close();
                arrayInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        c.close();
        return info;
    }

    /**
     * 更新用户对象数据
     */
    public void UpdateUser(UserEntity d) {
        ContentValues cv = new ContentValues();
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream;
        try {
            objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            objectOutputStream.writeObject(d);
            objectOutputStream.flush();
            byte[] data = arrayOutputStream.toByteArray();
            objectOutputStream.close();
            arrayOutputStream.close();
            cv.put("user_info", data);
            String whereClaus = "_id = ?";
            String[] whereArgs = {d.getUserCookieId()};
            // Only replaces user_info of the row whose _id matches; when no such row exists
            // nothing is written and no row is created.
            dbUtil.getWritableDatabase().update("lanritia_user", cv, whereClaus,
                    whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
