// Stand-in for the app's backend server (used by the tests and the start command): the chapter editor page.
package standin;

import static standin.Router.Access.NONE;

/**
 * GET /editor/chapter: the web page the chapter editor (EditChapterFragment) works in. The app
 * hands the chapter in with setData({story_title, chapter_title, chapter_id, body}), formats the
 * selection with the window.set... functions, inserts images with window.setImageUrl(url) and reads
 * the text back with JsObject.getChapterResult(getData()), a JSON string of chapter_title and body.
 * getData() locks the text while the app saves; stopLoading() unlocks it.
 */
public class EditorRoutes implements Routes {

    static final String PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <style>
            body { font-family: sans-serif; margin: 8px; }
            #story { color: #777; margin: 0; }
            #title { width: 100%; font-size: 1.2em; margin: 8px 0; }
            #body { min-height: 60vh; outline: none; }
            #body img { max-width: 100%; }
            .loading { opacity: .5; }
            </style></head>
            <body>
            <p id="story"></p>
            <input id="title" placeholder="ชื่อตอน">
            <div id="body" contenteditable="true"></div>
            <script>
            function el(id) { return document.getElementById(id); }
            function format(command, value) { el('body').focus(); document.execCommand(command, false, value); }
            window.setBold = function () { format('bold'); };
            window.setItalic = function () { format('italic'); };
            window.setUnderline = function () { format('underline'); };
            window.setJustifyLeft = function () { format('justifyLeft'); };
            window.setJustifyRight = function () { format('justifyRight'); };
            window.setJustifyCenter = function () { format('justifyCenter'); };
            window.setOutdent = function () { format('outdent'); };
            window.setIndent = function () { format('indent'); };
            window.setImageUrl = function (url) { format('insertImage', url); };
            function setData(data) {
                el('story').textContent = data.story_title || '';
                el('title').value = data.chapter_title || '';
                el('body').innerHTML = data.body || '';
            }
            function lock(on) {
                el('title').disabled = on;
                el('body').contentEditable = !on;
                document.body.className = on ? 'loading' : '';
            }
            function getData() {
                lock(true);
                return JSON.stringify({chapter_title: el('title').value, body: el('body').innerHTML});
            }
            function stopLoading() { lock(false); }
            </script>
            </body></html>
            """;

    @Override
    public void register(Router router) {
        router.add("GET", "/editor/chapter", NONE, req -> Reply.html(PAGE));
    }
}
