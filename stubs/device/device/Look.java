// Device stand-in for the phone's screen, as read by a person.
package device;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Device stand-in: the user's eyes, in place of the phone's screen. Lists what the current libGDX
 * screen shows: the visible actors of its stages, what each draws and where, in the screen pixels
 * that taps use (x right, y down from the top). Take it on the GL thread.
 */
public final class Look {
    /** One visible actor. */
    public static final class Item {
        public Actor actor;
        public int depth, x, y, w, h;
        public String what, shows; // name or class; region=..., texture=..., text="..." or ""
        public boolean touchable, reached; // reached: a tap on its middle gets to it, not to one above

        public int centerX() {
            return x + w / 2;
        }

        public int centerY() {
            return y + h / 2;
        }

        /** True if its name, class, region, texture or text is s. */
        public boolean is(String s) {
            return what.equals(s) || shows.equals("region=" + s) || shows.equals("texture=" + s)
                    || shows.equals("text=\"" + s + "\"");
        }
    }

    public final String screen;
    public final List<Item> items = new ArrayList<>();
    private final Array<TextureAtlas> atlases = new Array<>();

    private Look(Object screen) {
        this.screen = screen == null ? "none" : screen.getClass().getName();
    }

    /** What the running Game's current Screen shows. */
    public static Look take() {
        Object app = Gdx.app.getApplicationListener();
        Object screen = app instanceof Game ? ((Game) app).getScreen() : null;
        Look look = new Look(screen);
        for (Object m : fields(app, AssetManager.class)) {
            look.atlases.addAll(((AssetManager) m).getAll(TextureAtlas.class, new Array<>()));
        }
        List<Object> stages = fields(screen, Stage.class);
        InputProcessor in = Gdx.input.getInputProcessor();
        for (Object p : in instanceof InputMultiplexer ? ((InputMultiplexer) in).getProcessors() : Array.with(in)) {
            if (p instanceof Stage && !stages.contains(p)) stages.add(p);
        }
        for (Object s : stages) {
            for (Actor a : ((Stage) s).getActors()) look.add((Stage) s, a, 0, true);
        }
        return look;
    }

    /** The visible item that {@link Item#is} s, a reached one first; or null. */
    public Item find(String s) {
        Item found = null;
        for (Item i : items) if (i.is(s) && (found == null || !found.reached)) found = i;
        return found;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("screen ").append(screen).append('\n');
        int sw = Gdx.graphics.getWidth(), sh = Gdx.graphics.getHeight();
        for (Item i : items) {
            b.append("  ".repeat(i.depth + 1)).append(i.what).append(i.shows.isEmpty() ? "" : " " + i.shows)
                    .append(" [").append(i.x).append(',').append(i.y).append(' ').append(i.w).append('x').append(i.h).append(']');
            if (i.x >= sw || i.y >= sh || i.x + i.w <= 0 || i.y + i.h <= 0) b.append(" off-screen");
            else if (i.reached) b.append(" tap ").append(i.centerX()).append(' ').append(i.centerY());
            else if (i.touchable) b.append(" covered");
            b.append(i.actor.getColor().a == 0 ? " transparent\n" : "\n");
        }
        return b.toString();
    }

    private void add(Stage stage, Actor a, int depth, boolean reachable) {
        if (!a.isVisible()) return;
        Item i = new Item();
        i.actor = a;
        i.depth = depth;
        Class<?> c = a.getClass();
        while (c.getSimpleName().isEmpty()) c = c.getSuperclass(); // anonymous classes
        i.what = a.getName() != null ? a.getName() : c.getSimpleName();
        i.shows = shows(a);
        i.touchable = reachable && a.getTouchable() == Touchable.enabled;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int k = 0; k < 4; k++) { // the corners, through every parent's position, scale and rotation
            Vector2 v = stage.stageToScreenCoordinates(a.localToStageCoordinates(
                    new Vector2(k % 3 == 0 ? 0 : a.getWidth(), k < 2 ? 0 : a.getHeight())));
            minX = Math.min(minX, v.x);
            maxX = Math.max(maxX, v.x);
            minY = Math.min(minY, v.y);
            maxY = Math.max(maxY, v.y);
        }
        i.x = Math.round(minX);
        i.y = Math.round(minY);
        i.w = Math.round(maxX - minX);
        i.h = Math.round(maxY - minY);
        // A tap lands only on the screen: an actor whose middle is off it can't be reached.
        if (i.touchable && i.centerX() >= 0 && i.centerX() < Gdx.graphics.getWidth()
                && i.centerY() >= 0 && i.centerY() < Gdx.graphics.getHeight()) {
            Vector2 s = stage.screenToStageCoordinates(new Vector2(i.centerX(), i.centerY()));
            Actor hit = stage.hit(s.x, s.y, true);
            i.reached = hit != null && hit.isDescendantOf(a);
        }
        items.add(i);
        if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) {
                add(stage, child, depth + 1, reachable && a.getTouchable() != Touchable.disabled);
            }
        }
    }

    private String shows(Actor a) {
        if (a instanceof Label) return "text=\"" + ((Label) a).getText() + "\"";
        if (a instanceof Image) return describe(((Image) a).getDrawable());
        for (Object o : fields(a, Object.class)) { // a custom actor: the first picture it holds
            String d = o instanceof TextureRegion || o instanceof Texture || o instanceof Drawable ? describe(o) : "";
            if (!d.isEmpty()) return d;
        }
        return "";
    }

    private String describe(Object o) {
        if (o instanceof TextureRegionDrawable) o = ((TextureRegionDrawable) o).getRegion();
        if (o instanceof SpriteDrawable) o = ((SpriteDrawable) o).getSprite();
        if (o instanceof NinePatchDrawable) o = ((NinePatchDrawable) o).getPatch().getTexture();
        if (o instanceof TextureAtlas.AtlasSprite) o = ((TextureAtlas.AtlasSprite) o).getAtlasRegion();
        if (o instanceof AtlasRegion) return "region=" + ((AtlasRegion) o).name;
        if (o instanceof TextureRegion) {
            TextureRegion r = (TextureRegion) o; // a copy of an atlas region?
            for (TextureAtlas atlas : atlases) {
                for (AtlasRegion ar : atlas.getRegions()) {
                    if (ar.getTexture() == r.getTexture() && ar.getRegionX() == r.getRegionX()
                            && ar.getRegionY() == r.getRegionY() && ar.getRegionWidth() == r.getRegionWidth()
                            && ar.getRegionHeight() == r.getRegionHeight()) return "region=" + ar.name;
                }
            }
            o = r.getTexture();
        }
        if (!(o instanceof Texture)) return "";
        Object data = ((Texture) o).getTextureData();
        return data instanceof FileTextureData && ((FileTextureData) data).getFileHandle() != null
                ? "texture=" + ((FileTextureData) data).getFileHandle().path() : "texture";
    }

    /** Values of the non-static fields of type t that o's own classes declare (not libGDX's). */
    private static List<Object> fields(Object o, Class<?> t) {
        List<Object> found = new ArrayList<>();
        for (Class<?> c = o == null ? null : o.getClass(); c != null && !c.getName().startsWith("com.badlogic.")
                && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !t.isAssignableFrom(f.getType())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(o);
                    if (t.isInstance(v) && !found.contains(v)) found.add(v);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // unreadable: skipped
                }
            }
        }
        return found;
    }
}
