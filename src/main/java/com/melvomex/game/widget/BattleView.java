/*
 * Draws a two-column battle panel on black: the hero's image from GameInformation and numbers from
 * GameMain on the left half, the enemy's on the right. setBattleData keeps the objects themselves
 * and redraws, so each draw shows whatever they hold at that moment; a caller changes hp in place
 * and invalidates. setImageManager must come before the data, because drawing asks the manager for
 * both images.
 */
package com.melvomex.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.melvomex.game.bean.GameInformation;
import com.melvomex.game.bean.GameMain;
import com.melvomex.game.bean.ResourcePropertyBean;
import com.melvomex.game.core.ImageResourceManager;

/**
 * Shows a battle: the hero on the left, the enemy on the right, each with image, hp, attack and
 * defense. The battle invalidates it after every blow.
 */
public class BattleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageResourceManager imageManager;
    private GameInformation information;
    private GameMain hero;
    private ResourcePropertyBean enemy;

    public BattleView(Context context) {
        super(context);
        // Sizes are in dp scaled by density, so the text is 16 dp and the view asks for at least
        // 280 by 160 dp.
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * density);
        setBackgroundColor(Color.BLACK);
        setMinimumWidth((int) (280 * density));
        setMinimumHeight((int) (160 * density));
    }

    public void setImageManager(ImageResourceManager imageManager) {
        this.imageManager = imageManager;
    }

    public void setBattleData(GameInformation information, GameMain hero, ResourcePropertyBean enemy) {
        this.information = information;
        this.hero = hero;
        this.enemy = enemy;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until setBattleData has supplied both sides, only the black background is drawn.
        if (hero == null || enemy == null) {
            return;
        }
        drawSide(canvas, 0, information.heroImage, hero.hp, hero.damage, hero.defense);
        drawSide(canvas, getWidth() / 2f, enemy.image, enemy.hp, enemy.damage, enemy.defense);
    }

    private void drawSide(Canvas canvas, float left, String image, int hp, int damage, int defense) {
        // A line is 1.5 text heights, 24 px at density 1; the image sits half a line down and the
        // three stat lines fall at y 72, 96 and 120.
        float line = paint.getTextSize() * 1.5f;
        float x = left + line;
        Bitmap bitmap = imageManager.getBitmap(image);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, line / 2, paint);
        }
        float y = line * 3;
        canvas.drawText("生命 " + hp, x, y, paint);
        canvas.drawText("攻击 " + damage, x, y + line, paint);
        canvas.drawText("防御 " + defense, x, y + 2 * line, paint);
    }
}
