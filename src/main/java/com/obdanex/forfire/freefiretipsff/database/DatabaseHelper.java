/*
 * Serves the screens' read queries over the copied SQLite file: categories and articles whose name
 * or title contains the search text in any ASCII case, articles narrowed to one category or to ids
 * listed in the favorite table, and a favorite check. Every query opens the database, reads all
 * rows into new model objects in id order, then closes the cursor and the database, so no cursor
 * or connection is held between calls. Each get method is its search method called with no search
 * text.
 */
package com.obdanex.forfire.freefiretipsff.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdanex.forfire.freefiretipsff.model.Article;
import com.obdanex.forfire.freefiretipsff.model.ArticleItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bundled database. The screens copy the asset db.sqlite over this helper's file on
 * first launch, so onCreate and onUpgrade have nothing to build: the asset's user_version equals
 * DATABASE_VERSION.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "db.sqlite";
    private static final int DATABASE_VERSION = 1;
    /**
     * The column order id, title, image, detail is the index order readArticles reads with
     * getInt(0) and getString(1) to getString(3); callers append only a WHERE clause.
     */
    private static final String ARTICLES_QUERY = "SELECT articles.id, title, image, detail FROM articles";

    /** The databases folder, ending in a separator; set by init before any screen copies into it. */
    public static String databasePath;

    /**
     * No file is opened here; each query method opens the database itself through
     * getReadableDatabase.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * getParent drops the file name, and the added separator lets callers append db.sqlite
     * directly to the folder path.
     */
    public static void init(Context context) {
        databasePath = context.getDatabasePath(DATABASE_NAME).getParent() + File.separator;
    }

    /**
     * onConfigure runs on every open, so the logging mode is set for each connection the query
     * methods make.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Without a write-ahead log the copied file is read as it is, with no old log laid over it.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<ArticleItem> getCategories() {
        return searchCategories("");
    }

    /**
     * The search text is bound as a parameter inside %...%, so a quote is matched as a plain
     * character and only LIKE's % and _ act as wildcards; viv becomes %viv% and matches Survival.
     */
    public List<ArticleItem> searchCategories(String query) {
        List<ArticleItem> categories = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, name, image FROM categories WHERE name LIKE ? ORDER BY id",
                new String[]{"%" + query + "%"});
        while (cursor.moveToNext()) {
            categories.add(new ArticleItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        // Closing here means the next call reopens the database, and the caller gets a fully built
        // list with no cursor to manage.
        db.close();
        return categories;
    }

    public List<Article> getAllArticles() {
        return searchArticles("");
    }

    public List<Article> getArticlesByCategory(int categoryId) {
        return searchArticlesByCategory("", categoryId);
    }

    public List<Article> searchArticles(String query) {
        // Wrapping in % on both sides finds the text anywhere in a title; THE matches titles
        // containing the, since LIKE ignores ASCII case.
        return readArticles(ARTICLES_QUERY + " WHERE title LIKE ?", "%" + query + "%");
    }

    public List<Article> searchArticlesByCategory(String query, int categoryId) {
        // Both conditions must hold, so a matching title from another category is left out.
        return readArticles(ARTICLES_QUERY + " WHERE title LIKE ? AND id_cat = ?",
                "%" + query + "%", String.valueOf(categoryId));
    }

    public List<Article> getFavorites() {
        return searchFavorites("");
    }

    public List<Article> searchFavorites(String query) {
        // IN only tests membership, so an article appears once even if the favorite table holds
        // its id twice.
        return readArticles(ARTICLES_QUERY + " WHERE title LIKE ?"
                + " AND articles.id IN (SELECT id FROM favorite)", "%" + query + "%");
    }

    public boolean isFavorite(int articleId) {
        SQLiteDatabase db = getReadableDatabase();
        // Any count above zero reads as a favorite, so duplicate favorite rows for one id still
        // give true.
        long count = DatabaseUtils.queryNumEntries(db, "favorite", "id = ?",
                new String[]{String.valueOf(articleId)});
        db.close();
        return count > 0;
    }

    private List<Article> readArticles(String sql, String... args) {
        List<Article> articles = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // ORDER BY is appended here so every article list comes back in article id order.
        Cursor cursor = db.rawQuery(sql + " ORDER BY articles.id", args);
        while (cursor.moveToNext()) {
            articles.add(new Article(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3)));
        }
        cursor.close();
        db.close();
        return articles;
    }
}
