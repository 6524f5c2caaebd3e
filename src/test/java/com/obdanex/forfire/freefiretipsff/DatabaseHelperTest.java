/*
 * Checks DatabaseHelper's query rules against a fresh copy of the bundled asset database: category
 * filtering, substring search in any case, quotes searched as plain text, and favorites read
 * through the favorite table. Each test copies the asset into the app's databases folder before
 * creating the helper, so the helper opens the copied file and its rows rather than building an
 * empty database.
 */
package com.obdanex.forfire.freefiretipsff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obdanex.forfire.freefiretipsff.database.DatabaseHelper;
import com.obdanex.forfire.freefiretipsff.model.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private DatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File database = context.getDatabasePath("db.sqlite");
        database.getParentFile().mkdirs();
        try (InputStream asset = context.getAssets().open("db.sqlite")) {
            // Without REPLACE_EXISTING this copy throws if the file is already there, so each test
            // must begin with no database file.
            Files.copy(asset, database.toPath());
        }
        helper = new DatabaseHelper(context);
    }

    private static List<String> titles(List<Article> articles) {
        List<String> titles = new ArrayList<>();
        for (Article article : articles) {
            titles.add(article.getTitle());
        }
        return titles;
    }

    @Test
    public void categoryAndSearchRules() {
        assertEquals(List.of("Pick a close range weapon", "Aim for the head", "Carry two weapon types",
                "Reload behind cover"), titles(helper.getArticlesByCategory(1)));
        // Category 3 has no articles, so the result is an empty list rather than null.
        assertTrue(helper.getArticlesByCategory(3).isEmpty());
        // Upper-case THE still matches, and the results come in article id order.
        assertEquals(List.of("Aim for the head", "Stay inside the safe zone", "Move along the edges"),
                titles(helper.searchArticles("THE")));
        assertEquals(List.of("Stay inside the safe zone", "Move along the edges"),
                titles(helper.searchArticlesByCategory("the", 2)));
        // viv is matched anywhere in a category name.
        assertEquals("Survival", helper.searchCategories("viv").get(0).getName());
        // The text is a parameter, so a quote is searched like any letter.
        assertTrue(helper.searchArticles("it's").isEmpty());
        // With no search text every category is returned, three in the bundled database.
        assertEquals(3, helper.getCategories().size());
    }

    @Test
    public void favoritesAreReadFromTheFavoriteTable() {
        assertFalse(helper.isFavorite(6));
        // Details stores the id as a double and deletes it by its text; the column keeps both as 6.
        helper.getWritableDatabase().execSQL("INSERT INTO favorite (id) VALUES (?), (?)", new Object[]{6.0, 2.0});
        // isFavorite counts rows with id = 6, which finds the row inserted as 6.0.
        assertTrue(helper.isFavorite(6));
        // Favorites come back in article id order, article 2 before article 6.
        assertEquals(List.of("Aim for the head", "Stay inside the safe zone"), titles(helper.getFavorites()));

        // Deleting by the text 6 removes the row stored from 6.0, leaving only article 2.
        helper.getWritableDatabase().execSQL("DELETE FROM favorite WHERE id = ?", new Object[]{"6"});
        assertFalse(helper.isFavorite(6));
        assertEquals(List.of("Aim for the head"), titles(helper.getFavorites()));
    }
}
