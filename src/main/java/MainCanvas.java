/*
 * Runs the game's menus, diet and food-shop screens, scorecards and country picker on one
 * full-screen canvas. The int field state picks both what paint draws and what handleSelect does
 * when select is pressed. keyPressed moves the shared cursor fields and calls handleSelect, which
 * mostly assigns a new state. Several paint cases then act on that state instead of drawing: they
 * swap image sets and hand the display to the gym canvas on the midlet. Calories chosen here
 * become energy on that gym canvas, and this class also reads and writes its money, scores and
 * flags. Menu images load only after the intro (state 4) and are released before each hand-off, so
 * they must be loaded again, as showState does, when control returns.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * One instance serves every screen here; state is read in paint, keyPressed and handleSelect, so a
 * new screen needs a matching case in each of those that should react to it.
 */
public final class MainCanvas extends FullCanvas {

    /**
     * Gives access to the display, the gym canvas, the score store, the submit form and the other
     * screens this canvas switches to or updates.
     */
    Mrsteel240 midlet;
    /**
     * Current screen; 0 is the loading bar shown first. Main-menu rows map to 10 to 16, pause-menu
     * rows to 30 to 33 and restore-menu rows to 40 and 41 by adding the cursor index, so
     * reordering those arrays changes which case runs.
     */
    int state = 0;
    /**
     * Flipped between 0 and 1 by state 12; within this class it is read only there.
     */
    int soundOn;
    /**
     * Cursor row shared by the main, pause and restore menus and both food lists; up and down wrap
     * at the ends of whichever list the current state shows.
     */
    int selected;
    /**
     * Width in pixels of the filled part of the loading bar, grown by 5 on each paint in state 0.
     */
    int introProgress = 0;
    int dietCounter = 0;
    /**
     * Running total of calorieValues for the checked foods; each toggle in states 21 and 23 adds
     * or subtracts one entry, so it stays the sum of the checked rows until it is cleared.
     */
    int calories = 0;
    /**
     * Letter index 0 to 25 into alphabet and countries for the country picker; it wraps at both
     * ends.
     */
    int countryIndex=0;
    /**
     * Row within countries[countryIndex]; reset to 0 whenever the letter changes so it stays
     * inside shorter rows.
     */
    int countryItem=0;
    /**
     * Diet score: calories/20 after the pre-gym diet, where 50 to 96 is the accepted band; after a
     * shop order it holds calories/80 instead.
     */
    int energy=0;
    /**
     * Which of the two buttons under the energy scale is lit: 0 for To The GYM, 1 for Back To
     * Diet.
     */
    int gymChoice=0;
    /**
     * Paint counter for state 40; the order image appears after 80 paints and select is accepted
     * after 82.
     */
    int animTimer=0;
    Image orderImage;
    Image girlImage;
    Image logoImage;
    Image introImage;
    Image foodBackground;
    Image doneButton;
    Image checkBoxImage;
    Image checkImage;
    Image buttonImage;
    Image scaleImage;
    Image arrowImage;
    Image menuBackground;
    Image selectedButton;
    Image button;
    Image scoreLevel1Image;
    Image scoreLevel2Image;
    Image scoreLevel3Image;
    Image scoreLevel4Image;
    /**
     * Indexed by the digit each image shows, which the four-digit calorie display relies on.
     */
    Image digitImages[] = new Image[10];
    Player player;
    /**
     * The last entry is the confirm row, not a food, so it has no checkbox, price or calorie
     * value; the 13 foods line up by index with checked, prices and calorieValues.
     */
    String foodNames[] = {"Cheeseburger", "Roast Chicken", "Pepperioni Pizza",
        "Breakfast Cereal", "Glass of Milk", "Fried Egg", "Beef Burrito",
        "French Fries", "Coca Cola", "Sports Drink",
        "Beef Steak", "Apple Pie", "Macaroni & Cheese", "CHOOSE DIET"
    };
    /**
     * 1 marks a food as chosen and 0 as not; replaced by a fresh zero array whenever a diet or
     * order is reset.
     */
    int checked[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Shop price of each food, taken from and refunded to the gym canvas money; the cheapest is 2,
     * the threshold that state 25 tests.
     */
    int prices[] = {5, 9, 12, 5, 3, 4, 8, 4, 2, 4, 14, 5, 5};
    /**
     * All 13 together sum to 2956, so a diet total never needs more than the four digits state 22
     * draws.
     */
    int calorieValues[] = {440, 239, 286, 182, 320, 90, 370, 384, 140, 10, 161, 75, 259};
    /**
     * Row i leads to state i + 10; entry 2 is rewritten by the sound toggle.
     */
    String mainMenuItems[] = {"Start Game",
        "Instructions",
        "Sound ON",
        "Top Score",
        "Global Scorecard",
        "About Examplegames",
        "Exit"};
    /**
     * Row i leads to state i + 30.
     */
    String pauseMenuItems[] = {"Continue Game",
        "New Game",
        "Main menu",
        "Exit"
    };
    /**
     * Row i leads to state i + 40: the girl animation before the shop, or resuming the workout
     * directly.
     */
    String restoreMenuItems[] = {"RESTORE ENERGY", "CONTINUE EXERCISE"};
    String globalScoreNotes[] = {"Retrieval of Global", "Scorecard will depend",
        "on carrier networks", "and handset compatibility"
    };
    String aboutLines[] = {"Did you know that Fugu", "is a fatal delicacy?",
        "Now experience the same", "heart pounding but yet",
        "deliciously prepared", "menu of games @", "www.examplegames.example.",
        "What r u waiting for?", "Get Hooked!"
    };
    /**
     * Letter headings for the country picker, one for each row of countries.
     */
    String alphabet[] = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
    String submitNotes[] = {"Submit your score to", "compete with gamers",
        "all round the globe.", "(This feature will",
        "depend on carrier ", "networks and handset",
        "compatibility.)"};
    String trainerNotes[] = {"Mr. Steel, personal trainer", "to the stars, has opened",
        "his own pro gym and invites", "you to burn that extra flab",
        "and tone up your muscles in", "a workout thats guaranteed",
        "to keep you fit and looking", "good. But first, head to the",
        "health bar, cause you need", "to eat 'fit' to stay 'fit'."
    };
    String instructionsText[] = {"Build up your energy by choosing", "the right diet before you head",
        "to the gym. Exercising at the", "gym drains your energy but you",
        "also earn bonus money depending", "upon your performance. Use the",
        "money wisely to build up your", "energy again to continue your",
        "gym workout. Remember, if you", "run out of energy, you are out",
        "of the gym."
    };
    /**
     * Row i lists the choices for letter alphabet[i]; every row ends with "other", so each letter
     * offers at least one item.
     */
    String countries[][];

    /**
     * Builds the country table, prepares the intro music and loads only the two intro images; the
     * other images are loaded by loadImages when state 4 is painted.
     */
    public MainCanvas(Mrsteel240 mrsteel240) {
        countries = new String[][]{
                {"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"},
                {"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"},
                {"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"},
                {"Denmark", "other"},
                {"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"},
                {"Finland", "France", "other"},
                {"Germany", "Ghana", "Greece", "other"},
                {"Hong Kong", "Hungary", "other"},
                {"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"},
                {"Jamaica", "Japan", "Jordan", "other"},
                {"Kazakhstan", "Kenya", "Kuwait", "other"},
                {"Latvia", "Lebanon", "Libya", "Lithuania", "other"},
                {"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"},
                {"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"},
                {"Oman", "other"},
                {"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"},
                {"Qatar", "other"},
                {"Romania", "Russia", "other"},
                {"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"},
                {"Taiwan", "Tanzania", "Thailand", "Turkey", "other"},
                {"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"},
                {"Venezuela", "Vietnam", "other"},
                {"other"},
                {"other"},
                {"Yemen", "other"},
                {"Zambia", "Zimbabwe", "other"}
            };


        midlet = mrsteel240;
        // realize runs here so the start call in state 1 only has to play; if creation fails,
        // player stays null and the catch around start absorbs the resulting exception.
        try {
            player = Manager.createPlayer(this.getClass().getResourceAsStream("/intro.mid"), "audio/midi");
            player.realize();
        } catch (IOException ex) {
            System.out.println(ex);
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        // A missing image leaves its field null without any message.
        try {
            logoImage = Image.createImage("/fuguLogo.png");
            introImage = Image.createImage("/intro.png");
        } catch (Exception e) {
        }
    }

    /**
     * Loads every menu, diet, shop and scorecard image in one try block; if one load throws, that
     * image and all later ones in this list stay null while earlier ones stay set.
     */
    final void loadImages() {
        try {
            foodBackground = Image.createImage("/foodbg.png");
            doneButton = Image.createImage("/pess.png");
            checkBoxImage = Image.createImage("/box.png");
            checkImage = Image.createImage("/check.png");
            buttonImage = Image.createImage("/btn.png");

            scaleImage = Image.createImage("/scale.png");
            arrowImage = Image.createImage("/arrow.png");

            menuBackground = Image.createImage("/menubg.png");
            selectedButton = Image.createImage("/menubtn.png");
            button = Image.createImage("/menubtn1.png");
            scoreLevel1Image = Image.createImage("/scorecard/l1.png");
            scoreLevel2Image = Image.createImage("/scorecard/l2.png");

            scoreLevel3Image = Image.createImage("/scorecard/l3.png");

            scoreLevel4Image = Image.createImage("/scorecard/l4.png");
            girlImage = Image.createImage("/girl.png");
            orderImage = Image.createImage("/order.png");
            // The array index equals the digit the image shows.
            digitImages[0] = Image.createImage("/money/0.png");
            digitImages[1] = Image.createImage("/money/1.png");
            digitImages[2] = Image.createImage("/money/2.png");
            digitImages[3] = Image.createImage("/money/3.png");
            digitImages[4] = Image.createImage("/money/4.png");
            digitImages[5] = Image.createImage("/money/5.png");
            digitImages[6] = Image.createImage("/money/6.png");
            digitImages[7] = Image.createImage("/money/7.png");
            digitImages[8] = Image.createImage("/money/8.png");
            digitImages[9] = Image.createImage("/money/9.png");

        } catch (Exception e) {
        }

    }

    /**
     * Clears every field loadImages sets, leaving the logo and intro fields alone; it runs just
     * before each switch to the gym canvas, so images must be loaded again before any screen here
     * draws them.
     */
    private void releaseImages() {
        try {
            foodBackground = null;
            doneButton = null;
            checkBoxImage = null;
            checkImage = null;
            buttonImage = null;
            scaleImage = null;
            arrowImage = null;
            menuBackground = null;
            selectedButton = null;
            button = null;
            scoreLevel1Image = null;
            scoreLevel2Image = null;
            scoreLevel3Image = null;
            scoreLevel4Image = null;
            girlImage = null;
            orderImage = null;
            digitImages[0] = null;
            digitImages[1] = null;
            digitImages[2] = null;
            digitImages[3] = null;
            digitImages[4] = null;
            digitImages[5] = null;
            digitImages[6] = null;
            digitImages[7] = null;
            digitImages[8] = null;
            digitImages[9] = null;

        } catch (Exception e) {
        }
    }

    /**
     * Stacks one button per item every 30 pixels from yStart, centred at x 120, using the
     * highlighted image for row sel; each label sits 2 pixels below its button top. Example: with
     * yStart 90 the fourth row (i 3) starts at y 180.
     */
    private void drawMenu(Graphics g, String[] items, int sel, int yStart) {
        for (int i = 0; i < items.length; i++) {
            if (i == sel) {
                g.drawImage(selectedButton, 120, yStart + i * 30, Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(button, 120, yStart + i * 30, Graphics.HCENTER | Graphics.TOP);
            }
            BitmapFont.drawText(g, items[i], 120, yStart + i * 30 + 2, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
        }
    }

    /**
     * Writes one line per array entry at the same x, spacing pixels apart.
     */
    private void drawTextList(Graphics g, String[] items, int x, int startY, int spacing) {
        for (int i = 0; i < items.length; i++) {
            BitmapFont.drawText(g, items[i], x, startY + i * spacing, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
        }
    }

    /**
     * Draws the screen for the current state. Some states draw nothing and only change state, swap
     * images or hand the display to the gym canvas, so those effects happen whenever a paint runs
     * in that state.
     */
    public final void paint(Graphics g) {
        switch (state) {
            case 0:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, 240, 300);
                // The bar grows 5 pixels per paint, so it fills its 100-pixel width and moves on
                // after 20 paints; the equality test depends on the step dividing 100 exactly.
                introProgress += 5;
                g.drawImage(logoImage, 120, 150, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0xff, 0x00, 0x00);
                g.fillRect(70, 250, 100, 8);
                g.setColor(0x00, 0x00, 0x00);
                g.fillRect(70, 250, introProgress, 8);
                if (introProgress == 100) {
                    state = 1;
                    introProgress = 0;
                }
                break;
            case 1:
                try {
                    // start is called on every paint in this state; the player is stopped when
                    // select moves on to state 4.
                    player.start();
                } catch (Exception exception) {
                }
                g.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);

                break;
            case 2:
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                drawMenu(g, mainMenuItems, selected, 90);
                break;
            case 3:
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                drawMenu(g, pauseMenuItems, selected, 90);
                break;
            case 4:
                // Drops the intro images, loads the game images and sets the main menu; nothing is
                // drawn in this pass, so the menu appears on the next paint.
                logoImage = null;
                introImage = null;
                loadImages();
                state = 2;
                break;
            case 10:
                // A paused workout (inProgress set) resumes at once instead of showing the trainer
                // text; the gym canvas stage, reps and scores are not reset here.
                if (midlet.gymCanvas.inProgress) {
                    releaseImages();
                    midlet.gymCanvas.loadImages();
                    midlet.gymCanvas.stopped = false;
                    midlet.gymCanvas.inProgress = false;
                    midlet.transition.direction = 1;
                    midlet.display.setCurrent(midlet.gymCanvas);
                    break;
                }
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                drawTextList(g, trainerNotes, 120, 100, 14);
                break;
            case 11:
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                drawTextList(g, instructionsText, 120, 100, 14);
                break;
            case 12:
                // Flips the sound flag and its menu label, then returns to the main menu with the
                // cursor still on row 2.
                if (soundOn == 0) {
                    soundOn = 1;
                    mainMenuItems[2] = "Sound OFF";
                    state = 2;
                    repaint();
                    break;
                }
                soundOn = 0;
                mainMenuItems[2] = "Sound ON";
                state = 2;
                repaint();
                break;
            case 13:
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                
                // Row 0 of each column is its heading and rows 1 to 5 come from the score store,
                // so store entry k shows on row k + 1.
                String[] ranks = {"Top5", "1", "2", "3", "4", "5"};
                String[] playerNames = {"Name", midlet.scoreStore.names[0], midlet.scoreStore.names[1], midlet.scoreStore.names[2], midlet.scoreStore.names[3], midlet.scoreStore.names[4]};
                String[] topScores = {"Score", midlet.scoreStore.scores[0] + "", midlet.scoreStore.scores[1] + "", midlet.scoreStore.scores[2] + "", midlet.scoreStore.scores[3] + "", midlet.scoreStore.scores[4] + ""};

                for (int i = 0; i < playerNames.length; i++) {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.setColor(0, 0, 0);
                    // Columns are centred at x 67, 115 and 172 at 30 pixels per row; the red rule
                    // runs 17 pixels below each row's top.
                    g.drawString(ranks[i], 67, 78 + i * 30, Graphics.HCENTER | Graphics.TOP);
                    g.drawString(playerNames[i], 115, 78 + i * 30, Graphics.HCENTER | Graphics.TOP);
                    g.drawString(topScores[i], 172, 78 + i * 30, Graphics.HCENTER | Graphics.TOP);
                    g.setColor(255, 0, 0);
                    g.drawLine(35, 95 + i * 30, 200, 95 + i * 30);
                }

                break;
            case 14:
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                drawTextList(g, globalScoreNotes, 120, 130, 12);
                // The labels sit over the soft keys: in this state keyPressed reads -6 as Continue
                // and -7 as Back.
                BitmapFont.drawText(g, "Back", 200, 270, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
                BitmapFont.drawText(g, "Continue", 50, 270, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
                break;
            case 15:
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                drawTextList(g, aboutLines, 120, 90, 14);
                break;
            case 16:
                // Reached from main-menu Exit (row 6, state 16) and from pause-menu Exit through
                // state 33.
                midlet.destroyApp(false);
                new VSERV_BCI_CLASS_000(midlet).showAtEnd();
                break;
            case 17:
                // Starts a fresh workout after an accepted diet. The diet is cleared and the diet
                // score becomes gym energy at 4 per point above 50, capped at 180. Example: energy
                // 60 gives 40; energy 96 gives 184, which is cut to 180.
                checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                selected = 0;
                calories = 0;
                releaseImages();

                midlet.gymCanvas.energy = (energy-50)*4;

                if(midlet.gymCanvas.energy>180){
                    midlet.gymCanvas.energy = 180;
                }
                midlet.gymCanvas.updateEnergy();
                // Stage, reps, timer, money and every score are reset here, unlike state 41, which
                // keeps money and scores.
                midlet.gymCanvas.stage = 0;
                midlet.gymCanvas.reps = GymCanvas.SET_REPS;
                midlet.gymCanvas.timeLeft = GymCanvas.SET_SECONDS;
                midlet.gymCanvas.money = 0;
                midlet.gymCanvas.level1Score = 0;
                midlet.gymCanvas.level2Score = 0;
                midlet.gymCanvas.level3Score = 0;
                midlet.gymCanvas.level4Score = 0;
                midlet.gymCanvas.totalScore = 0;
                midlet.gymCanvas.totalPoints = 0;
                midlet.gymCanvas.inProgress = false;
                midlet.gymCanvas.stopped = false;
                midlet.gymCanvas.loadImages();
                midlet.transition.direction = 1;
                midlet.display.setCurrent(midlet.gymCanvas);
                
               break;
            case 21:
                // Diet list with rows 16 pixels apart from y 60. The confirm row is drawn centred
                // with no box; the others get a box at x 32 and, when chosen, a check mark 2
                // pixels left of and 6 above it.
                g.drawImage(foodBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(buttonImage, 120, 266, Graphics.HCENTER | Graphics.TOP);
                for (int i = 0; i < foodNames.length; i++) {
                    if (i == foodNames.length - 1) {
                        if (selected == i) {
                            BitmapFont.drawText(g, foodNames[i], 120, 60 + i * 16, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                        } else {
                            BitmapFont.drawText(g, foodNames[i], 120, 60 + i * 16, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
                        }
                    } else {
                        g.drawImage(checkBoxImage, 32, 60 + i * 16, Graphics.LEFT | Graphics.TOP);
                        if (checked[i] == 1) {
                            g.drawImage(checkImage, 30, 54 + i * 16, Graphics.LEFT | Graphics.TOP);
                        }
                        if (selected == i) {
                            BitmapFont.drawText(g, foodNames[i], 47, 60 + i * 16, 0, BitmapFont.highlightFont);
                        } else {
                            BitmapFont.drawText(g, foodNames[i], 47, 60 + i * 16, 0, BitmapFont.normalFont);
                        }
                    }
                }
                break;

            case 22:
            	g.drawImage(foodBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                BitmapFont.drawText(g, "Total Calories", 120, 70, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
                // calorie total as four digit images, padded with leading zeros
                if(calories<10){
                    g.drawImage(digitImages[0], 100, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[0], 113, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[0], 127, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[calories], 140, 85, Graphics.LEFT | Graphics.TOP);
                }else if(calories>=10 && calories<100){
                    String digits = String.valueOf(calories);
                    g.drawImage(digitImages[0], 100, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[0], 113, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[Integer.parseInt(digits.substring(0,1))], 127, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[Integer.parseInt(digits.substring(1))], 140, 85, Graphics.LEFT | Graphics.TOP);
                }else if(calories>=100 && calories<1000){
                    String digits = String.valueOf(calories);
                    g.drawImage(digitImages[0], 100, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[Integer.parseInt(digits.substring(0,1))], 113, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[Integer.parseInt(digits.substring(1,2))], 127, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[Integer.parseInt(digits.substring(2))], 140, 85, Graphics.LEFT | Graphics.TOP);
                }else{
                    // Example: 1110 calories draws 1, 1, 1, 0; the shorter branches pad on the
                    // left, so 182 shows 0, 1, 8, 2.
                    String digits = String.valueOf(calories);
                    g.drawImage(digitImages[Integer.parseInt(digits.substring(0,1))], 100, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[Integer.parseInt(digits.substring(1,2))], 113, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[Integer.parseInt(digits.substring(2,3))], 127, 85, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(digitImages[Integer.parseInt(digits.substring(3))], 140, 85, Graphics.LEFT | Graphics.TOP);
                }
                // The arrow moves one pixel per energy point from x 36 over the scale image.
                g.drawImage(arrowImage, 36+energy, 120, Graphics.LEFT | Graphics.TOP);
                g.drawImage(scaleImage, 120, 150, Graphics.HCENTER | Graphics.TOP);
                // Outside 50 to 96 only Back To Diet is shown, and gymChoice does not matter
                // because handleSelect sends any select here back to the list.
                if (energy < 50) {
                    BitmapFont.drawText(g, "Too", 20, 185, 0, BitmapFont.normalFont);
                    BitmapFont.drawText(g, "Low!", 20, 195, 0, BitmapFont.normalFont);
                    g.drawImage(buttonImage, 120, 229, Graphics.HCENTER | Graphics.TOP);
                    BitmapFont.drawText(g, "Back To Diet", 120, 231, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                    break;
                } else if (energy > 96) {
                    BitmapFont.drawText(g, "Too", 200, 185, 0, BitmapFont.normalFont);
                    BitmapFont.drawText(g, "High!", 200, 195, 0, BitmapFont.normalFont);
                    g.drawImage(buttonImage, 120, 229, Graphics.HCENTER | Graphics.TOP);
                    BitmapFont.drawText(g, "Back To Diet", 120, 231, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                    break;
                }
                // In range both buttons show, and gymChoice, moved by up and down, decides which
                // label is lit.
                g.drawImage(buttonImage, 120, 213, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(buttonImage, 120, 229, Graphics.HCENTER | Graphics.TOP);
                if (gymChoice == 0) {
                    BitmapFont.drawText(g, "To The GYM", 120, 215, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                    BitmapFont.drawText(g, "Back To Diet", 120, 231, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
                } else {
                    BitmapFont.drawText(g, "To The GYM", 120, 215, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
                    BitmapFont.drawText(g, "Back To Diet", 120, 231, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                }
                break;

            case 23:
                // Shop during the workout: the diet-list layout plus a price column and the
                // remaining gym money; the confirm row uses the spaced title fonts.
                g.drawImage(foodBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(buttonImage, 120, 265, Graphics.HCENTER | Graphics.TOP);
                BitmapFont.drawText(g, "$" + midlet.gymCanvas.money, 185, 266, 0, BitmapFont.highlightFont);
                for (int i = 0; i < foodNames.length; i++) {
                    if (i == foodNames.length - 1) {
                        if (selected == i) {
                            BitmapFont.drawSpacedText(g, foodNames[i], 120, 60 + i * 16, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.activeTitleFont);
                        } else {
                            BitmapFont.drawSpacedText(g, foodNames[i], 120, 60 + i * 16, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.titleFont);
                        }
                    } else {
                        g.drawImage(checkBoxImage, 32, 60 + i * 16, Graphics.LEFT | Graphics.TOP);
                        if (checked[i] == 1) {
                            g.drawImage(checkImage, 30, 54 + i * 16, Graphics.LEFT | Graphics.TOP);
                        }
                        if (selected == i) {
                            BitmapFont.drawText(g, foodNames[i], 47, 60 + i * 16, 0, BitmapFont.highlightFont);
                            BitmapFont.drawText(g, "----", 161, 60 + i * 16, 0, BitmapFont.highlightFont);
                            BitmapFont.drawText(g, "$" + prices[i], 192, 60 + i * 16, 0, BitmapFont.highlightFont);
                        } else {
                            BitmapFont.drawText(g, foodNames[i], 47, 60 + i * 16, 0, BitmapFont.normalFont);
                            BitmapFont.drawText(g, "----", 161, 60 + i * 16, 0, BitmapFont.normalFont);
                            BitmapFont.drawText(g, "$" + prices[i], 192, 60 + i * 16, 0, BitmapFont.normalFont);
                        }
                    }
                }
                break;
            case 24:
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                drawMenu(g, restoreMenuItems, selected, 120);
                break;
            case 25:
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                g.drawImage(button, 120, 65, Graphics.HCENTER | Graphics.TOP);
                BitmapFont.drawText(g, "Scorecard", 120, 67, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);

                g.drawImage(scoreLevel1Image, 82, 80, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(scoreLevel2Image, 82, 110, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(scoreLevel3Image, 82, 140, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(scoreLevel4Image, 82, 170, Graphics.HCENTER | Graphics.TOP);

                BitmapFont.drawText(g, "Total:", 82, 210, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
                BitmapFont.drawText(g, "Money:", 82, 240, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
                BitmapFont.drawText(g, "Total Points:", 82, 270, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);

                // Seven black boxes, one behind each value drawn below at 30-pixel steps from y
                // 88.
                for(int i=0; i<7;i++){
                    g.setColor(0, 0, 0);
                    g.fillRect(142, 86+i*30, 40, 14);
                }
                BitmapFont.drawText(g, "" + midlet.gymCanvas.level1Score, 162, 88, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                BitmapFont.drawText(g, "" + midlet.gymCanvas.level2Score, 162, 118, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                BitmapFont.drawText(g, "" + midlet.gymCanvas.level3Score, 162, 148, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                BitmapFont.drawText(g, "" + midlet.gymCanvas.level4Score, 162, 178, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                BitmapFont.drawText(g, "" + midlet.gymCanvas.totalScore, 162, 208, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                BitmapFont.drawText(g, "" + midlet.gymCanvas.money, 162, 238, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);
                BitmapFont.drawText(g, "" + midlet.gymCanvas.totalPoints, 162, 268, Graphics.LEFT | Graphics.TOP, BitmapFont.buttonFont);

                // Calories still pending from an order become gym energy, replacing it rather than
                // adding to it: energy is calories/80, the gym gets 4 per point, and the result is
                // capped at 180. Example: Beef Steak 161 plus Glass of Milk 320 is 481, which
                // gives 6 and so 24 energy.
                if (calories > 0) {
                    gymChoice=0;
                    energy = calories / 80;
                    midlet.gymCanvas.energy = energy * 4;
                    calories = 0;

                    if(midlet.gymCanvas.energy>180){
                        midlet.gymCanvas.energy = 180;
                    }
                    checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                    releaseImages();

                    midlet.gymCanvas.loadImages();
                    midlet.gymCanvas.stopped = false;
                    midlet.gymCanvas.updateEnergy();
                    midlet.gymCanvas.inProgress = false;
                    midlet.transition.direction = 1;
                    midlet.display.setCurrent(midlet.gymCanvas);
                    break;
                }

                // Below 2, the lowest price, nothing can be bought, so play returns to the gym
                // without stopping at the scorecard; otherwise the scorecard stays up and select
                // moves on to the submit prompt.
                if(midlet.gymCanvas.money < 2){
                    gymChoice=0;
                    releaseImages();

                    midlet.gymCanvas.loadImages();
                    midlet.gymCanvas.stopped = false;
                    midlet.transition.direction = 1;
                    midlet.display.setCurrent(midlet.gymCanvas);
                    break;
                }

                break;
            case 29:
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                // Yes and No sit over the soft keys: keyPressed reads -6 as Yes (online submit)
                // and -7 as No.
                drawTextList(g, submitNotes, 120, 130, 12);
                BitmapFont.drawText(g, "No", 200, 270, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
                BitmapFont.drawText(g, "Yes", 50, 270, Graphics.LEFT | Graphics.TOP, BitmapFont.normalFont);
                break;
            case 30:
                // Continue Game goes through state 10, which resumes the gym when a workout is in
                // progress.
                state = 10;
                break;
            case 31:
                // New Game: clearing inProgress makes state 10 show the trainer text, which leads
                // to a new diet.
                midlet.gymCanvas.inProgress = false;
                state = 10;
                break;
            case 32:
                // The cursor is reset so the main menu opens on its first row.
                selected = 0;
                state = 2;
                break;
            case 33:
                state = 16;
                break;
            case 40:
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(girlImage, 120, 120, Graphics.HCENTER | Graphics.TOP);
                // Counts paints, so the delay before the order image depends on how often paint
                // runs.
                animTimer++;
                if(animTimer>80) g.drawImage(orderImage, 120, 250, Graphics.HCENTER | Graphics.TOP);
                break;
            case 41:
                // Resumes the workout after an energy restore: a new set starts with full reps and
                // time, while money and scores carry over.
                releaseImages();

                midlet.gymCanvas.loadImages();
                midlet.gymCanvas.stopped = false;
                midlet.gymCanvas.stage = 0;
                midlet.gymCanvas.reps = GymCanvas.SET_REPS;
                midlet.gymCanvas.timeLeft = GymCanvas.SET_SECONDS;
                midlet.gymCanvas.updateEnergy();
                midlet.gymCanvas.resumeWorkout();
                midlet.transition.direction = 1;
                midlet.display.setCurrent(midlet.gymCanvas);
                break;
            case 60:
                // Country picker: a letter strip between brace marks across the top, and below it
                // the items for the selected letter at 10-pixel steps from x 120.
                g.setColor(0xe9, 0xe9, 0xe9);
                g.fillRect(0, 0, 240, 320);
                BitmapFont.drawSpacedText(g, "select your country", 120, 10, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.titleFont);
                BitmapFont.drawSpacedText(g, "{", 42, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.titleFont);
                BitmapFont.drawSpacedText(g, "}", 199, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.titleFont);
                // at most 15 letters fit; past that the strip scrolls with the selection
                for (int i = 0; i < 15; i++) {
                    if(countryIndex<15){
                        if (i == countryIndex) {
                            BitmapFont.drawSpacedText(g, alphabet[i], 50 + i * 10, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.selectedFont);
                        } else {
                            BitmapFont.drawSpacedText(g, alphabet[i], 50 + i * 10, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.titleFont);
                        }
                    }else{
                        if (i == 14) {
                            // Example: at countryIndex 20 the strip shows alphabet[6] to
                            // alphabet[20], g to u, with u lit in the last slot.
                            BitmapFont.drawSpacedText(g, alphabet[i+(countryIndex-14)], 50 + i * 10, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.selectedFont);
                        } else {
                            BitmapFont.drawSpacedText(g, alphabet[i+(countryIndex-14)], 50 + i * 10, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.titleFont);
                        }

                    }
                }
                // Row lengths differ per letter; countryItem is reset on every letter change, so
                // it stays inside this row.
                for (int i = 0; i < countries[countryIndex].length; i++) {
                    if (i == countryItem) {
                        BitmapFont.drawSpacedText(g, countries[countryIndex][i], 120,  50 + i * 10, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.selectedFont);
                    } else {
                        BitmapFont.drawSpacedText(g, countries[countryIndex][i], 120,  50 + i * 10, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.titleFont);
                    }
                }
                g.drawImage(doneButton, 120, 280, Graphics.HCENTER | Graphics.TOP);

                break;

            default:
                break;
        }
    }

    /**
     * Maps each key to a game action. The soft keys fall to the default branch: on states 14 and
     * 29, -6 and -7 mean Continue and Back or Yes and No, and elsewhere -6 acts as select. Any
     * exception thrown while handling a key is dropped, and the key has no further effect.
     */
    public final void keyPressed(int keyCode) {
        try {
            switch (getGameAction(keyCode)) {
                default:
                    if (keyCode == -6 && state == 14) {
                        try {
                            midlet.globalScoreScreen.mode = 1;
                            midlet.transition.direction = 2;
                            midlet.display.setCurrent(midlet.globalScoreScreen);
                        } catch (Exception e) {
                        }
                        break;
                    } else if (keyCode == -7 && state == 14) {
                        state = 2;
                        break;
                    } else if (keyCode == -6 && state == 29) {
                        midlet.submitForm.onlineMode = true;
                        midlet.display.setCurrent(midlet.submitForm);
                        break;
                    } else if (keyCode == -7 && state == 29) {
                        // only offer a local entry when the score beats one of the top five
                        if (midlet.scoreStore.scores[0] >= midlet.gymCanvas.totalPoints && midlet.scoreStore.scores[1] >= midlet.gymCanvas.totalPoints && midlet.scoreStore.scores[2] >= midlet.gymCanvas.totalPoints && midlet.scoreStore.scores[3] >= midlet.gymCanvas.totalPoints && midlet.scoreStore.scores[4] >= midlet.gymCanvas.totalPoints) {
                            state = 2;
                            break;
                        }
                        // Reached when at least one stored score is below the points. Example:
                        // with stored scores 500, 400, 300, 200, 100, a total of 150 opens the
                        // form for a local entry, while exactly 100 would have returned to the
                        // menu.
                        midlet.submitForm.onlineMode = false;
                        midlet.display.setCurrent(midlet.submitForm);
                    }
                    // After the state-29 No branch this test fails, so -7 never also triggers a
                    // select.
                    if (keyCode == -6) {
                        handleSelect();
                    }

                    break;
                case UP:
                case KEY_NUM2:
                    if (state == 2) {
                        // Up from row 0 wraps to the last row: with 7 main-menu items, 0 becomes
                        // 6.
                        selected = selected > 0 ? selected - 1 : selected + mainMenuItems.length - 1;
                    } else if (state == 3) {
                        selected = selected > 0 ? selected - 1 : selected + pauseMenuItems.length - 1;
                    } else if (state == 21) {
                        selected = selected > 0 ? selected - 1 : selected + foodNames.length - 1;
                    } else if (state == 23) {
                        selected = selected > 0 ? selected - 1 : selected + foodNames.length - 1;
                    } else if (state == 24) {
                        selected = selected > 0 ? selected - 1 : selected + restoreMenuItems.length - 1;
                    } else if (state==60) {
                        countryItem = countryItem > 0 ? countryItem - 1 : countryItem + countries[countryIndex].length - 1;
                    } else if (state == 22 && energy>=50 && energy<=96 && gymChoice==1) {
                        gymChoice=0;
                    }else if (state == 24 && energy>=50 && energy<=96 && gymChoice==1) {
                        gymChoice=0;
                    }
                    break;

                case LEFT:
                case KEY_NUM4:
                    if (state==60) {
                        // Left from a wraps to z (index 25), and the item cursor goes back to the
                        // first entry of the new letter.
                        countryIndex = countryIndex > 0 ? countryIndex - 1 : countryIndex + alphabet.length - 1;
                        countryItem=0;
                    }
                    break;
                case RIGHT:
                case KEY_NUM6:
                    if (state==60) {
                        countryIndex =  countryIndex < alphabet.length - 1 ? countryIndex + 1 : 0;
                        countryItem=0;
                    }
                    break;
                case DOWN:
                case KEY_NUM8:
                    if (state == 2) {
                        // Down from the last row wraps to 0.
                        selected = selected < mainMenuItems.length - 1 ? selected + 1 : 0;
                    } else if (state == 3) {
                        selected = selected < pauseMenuItems.length - 1 ? selected + 1 : 0;
                    } else if (state == 21) {
                        selected = selected < foodNames.length - 1 ? selected + 1 : 0;
                    } else if (state == 23) {
                        selected = selected < foodNames.length - 1 ? selected + 1 : 0;
                    } else if (state == 24) {
                        selected = selected < restoreMenuItems.length - 1 ? selected + 1 : 0;
                    } else if (state == 60) {
                        countryItem = countryItem < countries[countryIndex].length - 1 ? countryItem + 1 : 0;
                    } else if (state == 22 && energy>=50 && energy<=96 && gymChoice==0) {
                        gymChoice=1;
                    } else if (state == 24 && energy>=50 && energy<=96 && gymChoice==0) {
                        gymChoice=1;
                    }
                    break;

                case FIRE:
                case KEY_NUM5:
                    // Fire and the centre key both act as select on the current state.
                    handleSelect();
                    break;

            }
        } catch (Exception exception) {
        }
    }

    /**
     * Acts on a select press for the current state; most cases only set the next state and rely on
     * the next paint to draw it or carry out its hand-off.
     */
    private void handleSelect() {
        switch (state) {
            case 1:
                try {
                    // Leaving the intro stops the music and moves to state 4, which swaps in the
                    // game images.
                    player.stop();
                } catch (Exception exception) {
                }
                state = 4;
                break;
            case 2:
                // The menu row chooses the state: row 0 Start Game gives 10, and row 6 Exit gives
                // 16.
                state = selected + 10;
                break;
            case 3:
                state = selected + 30;
                break;
            case 10:
                // Confirming the trainer text opens an empty diet list.
                checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                selected = 0;
                dietCounter = 0;
                calories = 0;
                state = 21;
                break;
            case 11:
                state = 2;
                break;
            case 13:
                state = 2;
                break;
            case 15:
                state = 2;
                break;
            case 21:
                // Confirm row: the diet's energy is the calorie total over 20, truncated. Example:
                // Cheeseburger 440, Pepperioni Pizza 286 and French Fries 384 make 1110, so energy
                // is 55, inside 50 to 96; totals from 1000 to 1939 pass.
                if (selected == foodNames.length - 1) {
                    energy = calories / 20;
                    gymChoice=0;
                    state = 22;
                    break;
                }
                // Other rows toggle: a chosen food is unchosen and its calories taken back, so
                // repeated presses keep calories equal to the sum of the checked foods.
                if (checked[selected] == 0) {
                    checked[selected] = 1;
                    calories += calorieValues[selected];
                    break;
                }
                if (checked[selected] == 1) {
                    checked[selected] = 0;
                    calories -= calorieValues[selected];
                }
                break;
            case 22:
                // Energy out of range, or the Back To Diet button, returns to the list with the
                // earlier choices still checked; only To The GYM with energy in range starts the
                // workout through state 17.
                if (energy < 50 || energy > 96 || gymChoice==1) {
                    selected = 0;
                    state = 21;
                    break;
                }
                state = 17;
                break;
            case 23:
                // The last row confirms the order. Only when the gym allows a restore is energy
                // added and the gym resumed through state 41; otherwise the scorecard (state 25)
                // turns the order's calories into gym energy and hands back to the gym.
                if (selected == foodNames.length - 1) {
                    if(midlet.gymCanvas.canRestore){
                        gymChoice=0;
                        // Example: 300 calories give 3 and add 12 to gym energy; totals below 80
                        // add nothing.
                        energy = calories / 80;
                        midlet.gymCanvas.energy += energy*4;
                        calories = 0;
                        if(midlet.gymCanvas.energy>180){
                            midlet.gymCanvas.energy = 180;
                        }
                        checked = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        state = 41;
                    }else{
                        state = 25;
                    }
                    break;
                }
                // A food is bought only when the gym money covers its price, and unchecking
                // refunds it, so within this screen money plus the cost of the checked rows stays
                // the same.
                if (checked[selected] == 0 && midlet.gymCanvas.money >= prices[selected]) {
                    checked[selected] = 1;
                    calories += calorieValues[selected];
                    midlet.gymCanvas.money -= prices[selected];
                    break;
                }
                if (checked[selected] == 1) {
                    checked[selected] = 0;
                    calories -= calorieValues[selected];
                    midlet.gymCanvas.money += prices[selected];
                    break;
                }
                break;
             
            case 24:
                // Row 0 leads to the girl animation before the shop; row 1 resumes the workout.
                state = 40+selected;
                break;
            case 25:
                state = 29;
                break;
            case 40:
                // Select is ignored until two paints after the order image appears; the timer is
                // reset so the next visit plays the animation again.
                if(animTimer>82){
                    animTimer = 0;
                    state = 23;
                }
                break;
            case 60:
                // The chosen country completes the entry; the submission string joins name, info
                // and country with "::" separators and is saved before any upload.
                midlet.submitForm.country = countries[countryIndex][countryItem];
                midlet.submitForm.readFields();
                midlet.scoreStore.submission = midlet.submitForm.playerName +"::"+ midlet.submitForm.userInfo +"::"+ midlet.submitForm.country +"::";
                midlet.scoreStore.save();
                // Online entries go to the upload screen with the form's data; offline entries end
                // on the main menu.
                if (midlet.submitForm.onlineMode) {
                    midlet.transition.direction = 3;
                    midlet.uploadScreen.prepare(midlet.submitForm.submitData, midlet.submitForm.playerName);
                    midlet.display.setCurrent(midlet.uploadScreen);
                    break;
                }
                state = 2;
                break;
        }
    }

    /**
     * Other screens hand back here: the images load, the cursor goes to the first entry and this
     * screen shows in the given state.
     */
    final void showState(int newState) {
        loadImages();
        selected = 0;
        state = newState;
        midlet.display.setCurrent(this);
    }

    /**
     * Requests a repaint; states that advance on each paint, such as the loading bar and the girl
     * animation, move on only as often as a repaint is requested.
     */
    public final void refresh() {
        repaint();
    }
}
