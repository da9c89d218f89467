/*
 * Base for table access objects: each instance builds its own DatabaseHelper from the given
 * Context, while open() stores the writable database in a static field that every subclass and
 * instance shares. Callers open first, then run queries or the begin, mark-successful, end
 * transaction sequence on that shared handle.
 */
package sytadex.android.app.DBController;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库的操作
 */
public abstract class BaseDB {

    protected DatabaseHelper mDbHelper;
    /**
     * Static, so a handle opened by one DAO is used by all others; it stays null until some open()
     * succeeds.
     */
    protected static SQLiteDatabase mDb;
    protected final Context mCtx;

    public BaseDB(Context ctx) {
        this.mCtx = ctx;
        this.mDbHelper = new DatabaseHelper(this.mCtx);
    }

    public void openDb() {
        return;
    }

    /**
     * @Description 打开数据库
     * @Method open
     * @return BaseDB
     * @throws SQLException
     */
    public BaseDB open() throws SQLException {
        try {
            // On failure the exception is printed and mDb keeps its previous value.
            mDb = mDbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    public void closeclose() {
        return;
    }

    /**
     * @Description 关闭数据库
     * @Method close
     */
    public void close() {
        // Closing the helper closes the database mDb points to, so every DAO must call open()
        // again before using it.
        mDbHelper.close();
    }

    /**
     * @Description 数据库开始事务
     * @Method dbBeginTransation
     */
    public void dbBeginTransation() {
        try {
            mDb.beginTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 数据库事务成功
     * @Method dbDetTransactionSuccessful
     */
    public void dbDetTransactionSuccessful() {
        try {
            // Only work marked successful before dbEndTransaction is committed; otherwise ending
            // the transaction rolls it back.
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 数据库结束事务
     * @Method dbEndTransaction
     */
    public void dbEndTransaction() {
        try {
            mDb.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface BaseDBInterface {
        long insertAData(Object obj);

        Object selectAData(Object obj);

        Object selectAllData();

        boolean updateAData(Object obj);

        boolean deleteAData(Object obj);

        boolean checkCode(String code);
    }
}
