/**
 * Supplies the game's fixed interface text as public static tables, each holding five translations
 * in one order: index 0 English, 1 French, 2 German, 3 Spanish, 4 Italian. Most tables take that
 * language index either directly or as the outer index of a two-level array whose inner index
 * picks a menu entry or text line. progressAndScoreLabels reverses this, choosing the label first
 * and the language second. Inner rows may differ in length: in pressLeftSoftkeyHint some languages
 * use one part and others two. gameModeItems and modeDescriptions list the four modes in different
 * orders, so one index does not name the same mode in both.
 */
public final class LocalizedStrings {
    // 主菜单
    public static final String[][] mainMenuItems = new String[][]{
            new String[]{
                    "Start Game", "Score Board",
                    "Option", "Help",
                    "About", "Get More Games", "Exit"},
            new String[]{
                    "D\u00e9marrer Partie", "Classement",
                    "Options", "Aide", "\u00c0 propos",
                    "Plus de Jeux", "Quitter"},
            new String[]{
                    "Spiel beginnen", "Punktetafel", "Optionen",
                    "Hilfe", "Info", "Mehr Spiele", "Beenden"},
            new String[]{
                    "Iniciar partida", "R\u00e9cords",
                    "Opciones", "Ayuda", "Acerca de",
                    "M\u00e1s juegos", "Salir"},
            new String[]{
                    "Inizia partita", "Classifica",
                    "Opzioni", "Guida", "Info",
                    "Altri giochi", "Esci"},
    };

    // 暂停菜单
    public static final String[][] pauseMenuItems = new String[][]{
            new String[]{
                    "Resume Mission", "Main Menu", "Option", "Help"
            },
            new String[]{
                    "Reprendre partie", "Menu principal", "Options", "Aide"
            },
            new String[]{
                    "Spiel fortsetzen", "Hauptmen\u00fc", "Optionen", "Hilfe"
            },
            new String[]{
                    "Seguir", "Men\u00fa principal", "Opciones", "Ayuda"
            },
            new String[]{
                    "Riprendi", "Menu principale", "Opzioni", "Guida"
            }
    };

    // 游戏模式
    public static final String[][] gameModeItems = new String[][]{
            new String[]{
                    "Arcade Mode", "Time Challenge",
                    "Random", "Creation Mode",
            },
            new String[]{
                    "Mode Arcade",
                    "Contre-la-montre",
                    "Al\u00e9atoire",
                    "Mode Cr\u00e9ativit\u00e9",
            },
            new String[]{
                    "Arcademodus", "Zeitspiel", "Beliebig",
                    "Kreativit\u00e4tsmodus"
            },
            new String[]{
                    "Modo Arcade", "Contrarreloj",
                    "Aleatorio", "Modo Creatividad"
            },
            new String[]{
                    "Mod. Arcade", "Cronometro", "Casuale",
                    "Mod. Fantasia"
            }
    };

    // 字母表
    public static final char[] alphabetChars = new char[]{
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
            'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r',
            's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
    };

    static {
        // 新游戏/继续
        String[][] newGameLabels = new String[][]{
                new String[]{"New game", "Continue"},
                new String[]{"Nouveau jeu", "Continuer"},
                new String[]{"Neues Spiel", "Weiter"},
                new String[]{"Nuevo juego", "Continuar"},
                new String[]{"Nuovo gioco", "Continua"}
        };
    }

    // 提示文本
    public static final String[][] pressLeftSoftkeyHint = new String[][]{
            new String[]{"Press Left Softkey"},
            new String[]{"Appuie sur touche", " de s\u00e9lection gauche"},
            new String[]{"Link. Ausw.taste", " dr\u00fccken"},
            new String[]{"Pulsa la t. sel.", " izquierda"},
            new String[]{"Premi tasto funz. sx"}
    };
    /**
     * One string per language, indexed directly by the language number 0 to 4, so
     * pressAnyKeyHint[2] is the German text. Unlike pressLeftSoftkeyHint just above, each
     * translation is a single whole string, so there is no list of parts to walk.
     */
    public static final String[] pressAnyKeyHint = new String[]{
            "Press any key",
            "Appuie sur une touche",
            "Bel. Taste dr\u00fccken",
            "Pulsa una tecla",
            "Premi un tasto"
    };

    static {
        // 加载提示
        String[] loadingLabel = new String[]{"Loading", "Chargement en cours", "Laden\u0085", "Cargando", "Caricamento"};
    }

    /**
     * The Spanish entry opens with the inverted question mark, written as a Unicode escape so the
     * source stays ASCII. The array must keep exactly five entries so that every language index
     * from 0 to 4 finds one.
     */
    public static final String[] areYouSurePrompt = new String[]{"Are you sure?", "Confirmer?", "Sicher?", "\u00bfEst\u00e1s Seguro?", "Confermi?"};
    /**
     * Lines up slot for slot with noLabel, so yesLabel[i] and noLabel[i] are always the same
     * language for any index 0 to 4.
     */
    public static final String[] yesLabel = new String[]{"Yes", "Oui", "Ja", "S\u00ed", "S\u00ec"};
    /**
     * English, Spanish and Italian share the same text. Each still has its own slot, so a lookup
     * by language index never needs a special case.
     */
    public static final String[] noLabel = new String[]{"No", "Non", "Nein", "No", "No"};
    /**
     * All five entries hold the same two letters. The table still keeps one slot per language, so
     * it can be indexed by language like every other table, with no check.
     */
    public static final String[] okLabel = new String[]{"OK", "OK", "OK", "OK", "OK"};
    /**
     * The French and Spanish texts match the last entry of mainMenuItems for those languages, but
     * the English text differs from the English main-menu entry. The two tables therefore cannot
     * stand in for each other.
     */
    public static final String[] quitLabel = new String[]{"Quit", "Quitter", "Abbruch", "Salir", "Uscire"};

    // 输入名称
    public static final String[] enterNameLabel = new String[]{"Enter name", "Saisis ton nom", "Name:", "Nombre", "Inserisci nome"};

    // 失败消息
    public static final String[] youFailedMessage = new String[]{"You failed", "Vous avez \u00e9chou\u00e9", "Sie fielen aus", "Usted fall\u00f3", "Siete venuto a mancare"};
    // 声音提示
    public static final String[] soundPrompt = new String[]{
            "Do you want sound?", "Veux-tu activer le son?",
            "Willst du Ton?", "\u00bfSonido?", "Attivare l'audio?"
    };
    // 音量标签
    public static final String[] volumeLabel = new String[]{"Volume", "Volume", "Volumen", "Volumen", "Volume"};

    static {
        // 时间标签
        String[] timeLabel = new String[]{"Time", "Temps", "Zeit", "Tiempo", "Tempo"};
        // 分数标签
        String[] scoreLabel = new String[]{"Score", "Score", "Score", "Puntuacion", "Record"};
    }

    // 等级标签
    public static final String[] levelLabel = new String[]{"Level", "Niveau", "Level", "Nivel", "Livello"};
    // 进度标签
    public static final String[][] progressAndScoreLabels = new String[][]{
            new String[]{"Progress", "Progression", "Fortschritt", "Progreso", "Progresso"},
            new String[]{"Score", "Score", "Score", "Puntuacion", "Record"}
    };

    // 完成消息
    public static final String[] congratulateMessage = new String[]{"Congratulate", "F\u00e9licitations", "Gl\u00fcckwunsch", "Enhorabuena", "Complimenti"};

    static {
        // Keeps the shared five-language order, from index 0 English through 4 Italian. Each
        // message is one sentence with no slash-n break markers, unlike the longer help and
        // credits texts.
        String[] sorryMessages = new String[]{"Sorry, you need to try another way to complete the puzzle.",
                "Pas de chance. Tu dois trouver une autre mani\u00e8re de terminer le puzzle.",
                "Tut mir leid, du musst versuchen, das Puzzle auf andere Art abzuschlie\u00dfen.",
                "Lo siento, busca otro modo de completar el puzzle.",
                "Spiacente, devi trovare un altro modo di completare il puzzle."
        };
    }

    // 游戏介绍文本
    public static final String[] introductionTexts = new String[]{
            "Game introduction:/n/n"
                    + "Tangram is an ancient Chinese jigsaw puzzle./n "
                    + "The Tangram puzzle "
                    + "contains a square, a parallelogram and several triangles."
                    + "/nThe aim of the game is to complete "
                    + "the puzzle using the shapes provided./n"
                    + "Even with this small amount of shapes many different "
                    + "images and shapes can be created. For example the "
                    + "numbers 0 to 9, the Chinese Phonetic Alphabet, "
                    + "Geometry Shapes, and Animals to name a few./n"
                    + "/n/n"
                    + "Controls: "
                    + "Select Shape:/nLeft/4, Right/6,Confirm/5   /n"
                    + "Move Shape: Up/2, Left/4, Right/6, Down/8, /n"
                    + "Rotate Shape Left 1, Rotate Shape Right 3, /n"
                    + "Place Shape 5, /n"
                    + "Remove Selected Shape *, /n"
                    + "Restart #, /n"
                    + "Pause/Menu: Left Softkey, /n"
                    + "Back: Right Softkey"
            ,
            "Pr\u00e9sentation du jeu : /n/n"
                    + "Tangram est un jeu traditionnel de puzzle chinois./n "
                    + "Le puzzle de Tangram comprend un carr\u00e9, "
                    + "un parall\u00e9logramme et des triangles./n"
                    + "Le but du jeu est de terminer les puzzles "
                    + "en utilisant les formes fournies./n"
                    + "M\u00eame un si petit nombre de formes se "
                    + "combinent en une diversit\u00e9 d\'images."
                    + "Par exemple, les chiffres de 0 \u00e0 9, l'alphabet "
                    + "phon\u00e9tique chinois, des formes g\u00e9om\u00e9triques,"
                    + " des animaux et bien d'autres."
                    + "Commandes : /n"
                    + "Choisir une forme : Gauche/4, Droite/6,/n "
                    + "Confirmer/5  /n"
                    + "D\u00e9placer une forme : Haut/2, Gauche/4, "
                    + "Droite/6, Bas/8, /n"
                    + "Faire pivoter vers la gauche 1, /n"
                    + "Faire pivoter vers la droite 3, /n"
                    + "Mettre la forme en place 5, /n"
                    + "Retirer la forme en place *, /n"
                    + "Red\u00e9marrer #, /n"
                    + "Pause/Menu : touche de s\u00e9lection gauche, "
                    + "Retour: touche de s\u00e9lection droite."
            ,
            "Spieleinleitung: /n/n"
                    + "Tangram ist ein uraltes chinesisches Puzzle./n "
                    + "Das Tangram-Puzzle umfasst ein Quadrat, ein "
                    + "Parallelogramm und Dreiecke./n"
                    + "Ziel des Spiels ist es das Puzzle mit den "
                    + "bereitgestellten Formen zu beenden./n"
                    + "Selbst mit diesen wenigen Formen kann man "
                    + "viele verschiedene Bilder und Formen erschaffen./n "
                    + "Zum Beispiel die Zahlen 0-9, das chinesische "
                    + "phonetische Alphabet, geometrische Formen, Tiere u.v.a."
                    + "Steuerung: "
                    + "Formwahl: /nLinks/4, Rechts/6, Best\u00e4tigen/5   /n"
                    + "Form bewegen: Oben/2, Links/4, Rechts/6, Unten/8,/n "
                    + "Form nach links drehen 1,"
                    + " Form nach rechts drehen 3,"
                    + " Form platzieren 5, /n"
                    + "Gew\u00e4hlte Form entfernen *, Neustart #, /n"
                    + "Pause/Men\u00fc: Link. Ausw.taste, "
                    + "Zur\u00fcck: Rechte Ausw.taste"
            ,
            "El juego: /n/n"
                    + "Tangram es un antiguo puzzle chino./n "
                    + "El puzzle de Tangram tiene un cuadrado, un "
                    + "paralelogramo y tri\u00e1ngulos./n"
                    + "El objetivo del juego es completar el puzzle "
                    + "usando las formas disponibles./n"
                    + "Con un n\u00famero tan limitado de formas, se pueden "
                    + "crear muchas im\u00e1genes y formas diferentes. Por ejemplo, "
                    + "los n\u00fameros 0-9, el alfabeto fon\u00e9tico chino, "
                    + "formas geom\u00e9tricas o animales, entre otros."
                    + "Controles: /n"
                    + "Seleccionar forma: izquierda/4, derecha/6, "
                    + "t. acci\u00f3n/5  /n "
                    + "Mover forma: arriba/2, izquierda/4, derecha/6, "
                    + "abajo/8, /n"
                    + "Girar forma izquierda 1, Girar forma derecha 3, "
                    + "Colocar forma 5, /n"
                    + "Eliminar forma seleccionada *, "
                    + "Reiniciar #, /n"
                    + "Detener/Men\u00fa: Tecla de selecci\u00f3n izquierda, "
                    + "Volver: Tecla de selecci\u00f3n derecha"
            ,
            "Introduzione: /n/n"
                    + "Il Tangram \u00e8 un antico rompicapo cinese./n "
                    + "Il puzzle Tangram contiene un "
                    + "quadrato, un parallelogramma e triangoli./n"
                    + "Lo scopo del gioco \u00e8 completare i "
                    + "puzzle usando le forme fornite./n"
                    + "Con questi pochi elementi \u00e8 possibile "
                    + "creare tantissime forme e immagini diverse./n"
                    + "Ad esempio i numeri da 0 a 9, "
                    + "l'alfabeto fonetico cinese, "
                    + "forme geometriche, animali..."
                    + "/nComandi: /n"
                    + "Seleziona forma: Sinistra/4, Destra/6,Conferma/5   /n"
                    + "Sposta forma: Su/2, Sinistra/4, Destra/6, Gi\u00f9/8, /n"
                    + "Ruota forma a sx 1, Ruota forma a dx 3, Posiziona forma 5, /n"
                    + "Elimina forma selezionata *, Ricomincia #, /n"
                    + "Pausa/Menu: Tasto funz. sx, Ritorno: Tasto funz. dx"
    };

    // 模式描述
    public static final String[][] modeDescriptions = new String[][]{
            new String[]{
                    "Random Mode:/n"
                            + "Random Mode: Play randomly selected Tangrams.",
                    "Time Challenge Mode:/n"
                            + "Time Challenge Mode: Play through 10 levels which"
                            + " are randomly chosen and complete them"
                            + " within the time frame. /n"
                            + "The timer begins once the game starts, if you run "
                            + "out of time then you will lose this challenge.",
                    "Arcade Mode:/n"
                            + "Play through 10 levels, each containing 10 "
                            + "Tangram puzzles./nYou may play the Tangram "
                            + "puzzles in any order but must complete all 10 "
                            + "to unlock the next level.",
                    "Creativity Mode:/n"
                            + "A blank canvas for you to create your own "
                            + "Tangram patterns."
            },
            new String[]{
                    "Mode Al\u00e9atoire : /n"
                            + "r\u00e9sous des Tangrams choisis au hasard."
                    ,
                    "Contre-la-montre : /n "
                            + "attaque-toi \u00e0 10 niveaux choisis au hasard "
                            + "et r\u00e9sous-les dans le temps imparti. /n"
                            + "Le compte \u00e0 rebours se d\u00e9clenche d\u00e8s que la "
                            + "partie commence et tu perds le d\u00e9fi si le temps "
                            + "imparti arrive \u00e0 sa fin."
                    ,
                    "Mode Arcade : /n"
                            + "Triomphe de 10 niveaux, chacun contenant 10 "
                            + "puzzles. Peu importe l'ordre dans lequel tu les "
                            + "abordes, mais il te faut r\u00e9soudre tous les 10 "
                            + "pour d\u00e9verrouiller le niveau suivant."
                    ,
                    "Mode Cr\u00e9ativit\u00e9 : /n"
                            + "une page blanche t'incite \u00e0 cr\u00e9er tes propres motifs "
                            + "Tangram."
            },
            new String[]{
                    "Beliebiger Modus: /n"
                            + "Spiele willk\u00fcrlich  gew\u00e4hlte Tangrams."
                    ,
                    "Zeitspielmodus: /n"
                            + "Spiele dich durch 10 Level, die willk\u00fcrlich "
                            + "gew\u00e4hlt werden, und schlie\u00dfe "
                            + "sie innerhalb des Zeitrahmens ab./n "
                            + "Der Timer startet, sobald das Spiel "
                            + "beginnt, und wenn dir die Zeit ausgeht, "
                            + "verlierst du diese Herausforderung."
                    ,
                    "Arcademodus: /n"
                            + "Spiele dich durch 10 Level, jedes mit 10 "
                            + "Tangram-Puzzles./n Du kannst die "
                            + "Tangram-Puzzles in beliebiger Reihenfolge spielen, "
                            + "doch du musst alle 10 abschlie\u00dfen, "
                            + "um den n\u00e4chsten Level frei zu schalten."
                    ,
                    "Kreativit\u00e4tsmodus: /n"
                            + "Ein leeres Blatt, auf dem du deine eigenen "
                            + "Tangram-Muster erschaffen kannst."
            },
            new String[]{
                    "Modo Aleatorio: /n"
                            + "completa Tangrams seleccionados al azar."
                    ,
                    "Modo Contrarreloj: /n"
                            + "completa los 10 niveles seleccionados al azar en un "
                            + "l\u00edmite de tiempo. /n"
                            + "El cron\u00f3metro se activa al comenzar el juego. Si "
                            + "el tiempo se agota, habr\u00e1s fracasado en "
                            + "este desaf\u00edo."
                    ,
                    "Modo Arcade: /n"
                            + "recorre los 10 niveles, cada uno con 10 puzzles "
                            + "Tangram. /n"
                            + "Puedes hacer los puzzles Tangram en cualquier orden,"
                            + " pero deber\u00e1s completar los 10 para poder "
                            + "pasar al nivel siguiente."
                    ,
                    "Modo Creatividad: /n"
                            + "un lienzo en blanco en el que crear tus propias "
                            + "formas de Tangram."
            },
            new String[]{
                    "Mod. Casuale: /n"
                            + "Gioca con i Tangram selezionati in modo casuale."
                    ,
                    "Mod. Cronometro: /n"
                            + "Gioca attraverso 10 livelli selezionati in modo "
                            + "casuale e completali nel tempo stabilito. /n"
                            + "Il timer parte quando inizia il gioco. Se scade "
                            + "il tempo perdi la sfida."
                    ,
                    "Mod. Arcade: /n"
                            + "Gioca attraverso 10 livelli, ognuno dei quali "
                            + "contiene 10 puzzle Tangram. /n"
                            + "Puoi giocare con i puzzle nell'ordine che "
                            + "preferisci ma per sbloccare il livello "
                            + "successivo devi completarli tutti e 10."
                    ,
                    "Mod. Fantasia: /n"
                            + "Usa la tela nera per creare i tuoi Tangram "
                            + "personalizzati."
            }
    };

    /**
     * One long credits string per language, indexed 0 to 4 like the other tables. Each holds a
     * title line and a version line, then role headings, each followed by the people in that role.
     * A run of markers leaves blank lines before a second block of roles, which is followed by a
     * support contact and a legal notice. A marker is the two characters slash and n, which Java
     * does not treat as an escape, so the text holds no real newlines. Only the English text ends
     * with a marker after its last sentence.
     */
    public static final String[] creditsTexts = new String[]{
            "Tangram Super Shapes/n"
                    + "Version 1.0.0/n"
                    + "Copyright/n"
                    + "Example Studio/n"
                    + "CREDITS/n"
                    + "Producer/n"
                    + "Ming Hao/n"
                    + "Lan Fei/n"
                    + "Bo Tang/n"
                    + "Main Programmer/n"
                    + "Bo Tang/n"
                    + "Tao Lin/n"
                    + "Art Designer/n"
                    + "Hui Gao/n"
                    + "Wen Luo/n"
                    + "Game Designer/n"
                    + "Jian Deng/n"
                    + "Music Composer/n"
                    + "Rui Fang/n"
                    + "Tester/n"
                    + "Pei Song/n"
                    + "Tao Lin/n"
                    + "Marketing /n"
                    + "Mei Han/n"
                    + "Yan Qiu/n"
                    + "Ling Pan/n"
                    + "info@studio.example/n"
                    + "www.studio.example/n"
                    + "/n"
                    + "/n"
                    + "Sample Mobile/n"
                    + "Vice President International/n"
                    + "Oliver Dunmore/n"
                    + "Director of International Development/n"
                    + "Fiona Hartley/n"
                    + "Production Development Manager/n"
                    + "Grace Pemberton/n"
                    + "Producer/n"
                    + "Neil Whitcombe/n"
                    + "Associate Producer/n"
                    + "Peter Langley/n"
                    + "Project Manager/n"
                    + "Helen Marsh/n"
                    + "QA Supervisor/n"
                    + "Mark Ellery/n"
                    + "QA/n"
                    + "Thomas Kellner/n"
                    + "Robert Fenwick/n"
                    + "Michael Dalby/n"
                    + "Gareth Milne/n"
                    + "Edward Crane/n"
                    + "Deployment Manager/n"
                    + "Colin Pryce/n"
                    + "Deployment Co-Ordinator/n"
                    + "Dennis Holt/n"
                    + "Deployment Associate/n"
                    + "Lucas Van Aalst/n"
                    + "Deployment Assistants/n"
                    + "Oscar Bright/n"
                    + "Philip Stroud/n"
                    + "Marketing Director/n"
                    + "Martin Ravell/n"
                    + "Public Relations/n"
                    + "Claire Winslow/n"
                    + "Product Marketing Manager/n"
                    + "Stuart Ellwood/n"
                    + "SUPPORT/n"
                    + "For technical support, please contact "
                    + "support@publisher.example"
                    + " /n"
                    + "\u00A9 2007 Sample Mobile. All Rights Reserved. "
                    + "Wireless version developed by Example Studio.  "
                    + "Example Studio and its logo are trademarks of Example Studio.  "
                    + "\u201CTangram Super Shapes\u201D, Sample Publisher, Sample Mobile and "
                    + "their respective logos are trademarks and/or registered "
                    + "trademarks of Sample Publisher.  All rights reserved.  All other "
                    + "trademarks, logos and copyrights are property of their "
                    + "respective owners./n"
            ,
            "Tangram Formes parfaites/n"
                    + "Version 1.0.0/n"
                    + "Copyright/n"
                    + "Example Studio/n"
                    + "CR\u00C9DITS/n"
                    + "Producteur /n"
                    + "Ming Hao/n"
                    + "Lan Fei/n"
                    + "Bo Tang/n"
                    + "Chef programmeur/n"
                    + "Bo Tang/n"
                    + "Tao Lin/n"
                    + "Artiste/n"
                    + "Hui Gao/n"
                    + "Wen Luo/n"
                    + "Concepteur/n"
                    + "Jian Deng/n"
                    + "Musique et son /n"
                    + "Rui Fang/n"
                    + "Qualit\u00E9 /n"
                    + "Pei Song/n"
                    + "Tao Lin/n"
                    + "Marketing/n"
                    + "Mei Han/n"
                    + "Yan Qiu/n"
                    + "Ling Pan/n"
                    + "info@studio.example/n"
                    + "www.studio.example/n"
                    + "/n"
                    + "/n"
                    + "Sample Mobile/n"
                    + "Vice-Pr\u00E9sident International/n"
                    + "Oliver Dunmore/n"
                    + "Directrice du D\u00E9veloppement International/n"
                    + "Fiona Hartley/n"
                    + "Directrice du D\u00E9veloppement Production/n"
                    + "Grace Pemberton/n"
                    + "Producteur /n"
                    + "Neil Whitcombe/n"
                    + "Producteur associ\u00E9/n"
                    + "Peter Langley/n"
                    + "Chef de projet/n"
                    + "Helen Marsh/n"
                    + "Responsable AQ/n"
                    + "Mark Ellery/n"
                    + "AQ/n"
                    + "Thomas Kellner/n"
                    + "Robert Fenwick/n"
                    + "Michael Dalby/n"
                    + "Gareth Milne/n"
                    + "Edward Crane/n"
                    + "Directeur Distribution/n"
                    + "Colin Pryce/n"
                    + "Coordinateur Distribution/n"
                    + "Dennis Holt/n"
                    + "Partenaire Distribution/n"
                    + "Lucas Van Aalst/n"
                    + "Assistants Distribution/n"
                    + "Oscar Bright/n"
                    + "Philip Stroud/n"
                    + "Directeur Marketing/n"
                    + "Martin Ravell/n"
                    + "Relations publiques/n"
                    + "Claire Winslow/n"
                    + "Directeur Marketing Produit/n"
                    + "Stuart Ellwood/n"
                    + "ASSISTANCE/n"
                    + "Pour toute assistance technique, contacter "
                    + "support@publisher.example"
                    + " /n"
                    + "\u00a9 2007 Sample Mobile. Tous Droits R\u00E9serv\u00E9s. "
                    + "Version Wireless d\u00E9velopp\u00E9e par Example Studio. "
                    + "Example Studio et son logo sont des marques commerciales de Example Studio.  "
                    + "\u201CTangram Formes parfaites\u201D, Sample Publisher, Sample Mobile et "
                    + "leurs logos respectifs sont des marques commerciales et/ou "
                    + "des marques d\u00E9pos\u00E9es de Sample Publisher. Tous droits r\u00E9serv\u00E9s. "
                    + "Tous les autres logos, marques commerciales et copyrights "
                    + "appartiennent \u00E0 leurs propri\u00E9taires respectifs.",
            "Tangram Superformen/n"
                    + "Version 1.0.0/n"
                    + "Copyright/n"
                    + "Example Studio/n"
                    + "MITWIRKENDE/n"
                    + "Produzenten/n"
                    + "Ming Hao/n"
                    + "Lan Fei/n"
                    + "Bo Tang/n"
                    + "Leitender Programmierer/n"
                    + "Bo Tang/n"
                    + "Tao Lin/n"
                    + "K\u00FCnstler/n"
                    + "Hui Gao/n"
                    + "Wen Luo/n"
                    + "Designer/n"
                    + "Jian Deng/n"
                    + "Musik und Ton/n"
                    + "Rui Fang/n"
                    + "QS/n"
                    + "Pei Song/n"
                    + "Tao Lin/n"
                    + "Marketing/n"
                    + "Mei Han/n"
                    + "Yan Qiu/n"
                    + "Ling Pan/n"
                    + "info@studio.example/n"
                    + "www.studio.example/n"
                    + "/n"
                    + "/n"
                    + "Sample Mobile/n"
                    + "Internationaler Vizepr\u00E4sident/n"
                    + "Oliver Dunmore/n"
                    + "Direktor f\u00FCr Internationale Produktentwicklung/n"
                    + "Fiona Hartley/n"
                    + "Produktionsleitung/n"
                    + "Grace Pemberton/n"
                    + "Produzent/n"
                    + "Neil Whitcombe/n"
                    + "Aufnahmeleiter/n"
                    + "Peter Langley/n"
                    + "Projektleitung/n"
                    + "Helen Marsh/n"
                    + "QS-Leitung/n"
                    + "Mark Ellery/n"
                    + "QS/n"
                    + "Thomas Kellner/n"
                    + "Robert Fenwick/n"
                    + "Michael Dalby/n"
                    + "Gareth Milne/n"
                    + "Edward Crane/n"
                    + "Deployment-Manager/n"
                    + "Colin Pryce/n"
                    + "Deployment-Koordinator/n"
                    + "Dennis Holt/n"
                    + "Deployment-Associate/n"
                    + "Lucas Van Aalst/n"
                    + "Deployment-Assistenten/n"
                    + "Oscar Bright/n"
                    + "Philip Stroud/n"
                    + "Marketing Direktor/n"
                    + "Martin Ravell/n"
                    + "PR/n"
                    + "Claire Winslow/n"
                    + "Produkt Marketing Manager/n"
                    + "Stuart Ellwood/n"
                    + "SUPPORT/n"
                    + "Technischen Support erh\u00E4ltst du \u00FCber "
                    + "support@publisher.example"
                    + " /n"
                    + "\u00A9 2007 Sample Mobile. Alle Rechte vorbehalten. "
                    + "Wireless Version entwickelt von Example Studio. "
                    + "Example Studio und seine Logos sind Markenzeichen von Example Studio. "
                    + "\u201CTangram Superformen\u201D, Sample Publisher, Sample Mobile und "
                    + "ihre jeweiligen Logos sind Markenzeichen und/oder registrierte"
                    + " Markenzeichen von Sample Publisher. Alle Rechte vorbehalten. Alle andere"
                    + "n Markenzeichen, Logos and Urheberrechte sind Eigentum ihrer "
                    + "jeweiligen Besitzer. "
            ,
            "Tangram Grandes Formas/n"
                    + "Versi\u00F3n 1.0.0/n"
                    + "Derechos de autor/n"
                    + "Example Studio/n"
                    + "CR\u00C9DITOS/n"
                    + "Productor/n"
                    + "Ming Hao/n"
                    + "Lan Fei/n"
                    + "Bo Tang/n"
                    + "Programador jefe/n"
                    + "Bo Tang/n"
                    + "Tao Lin/n"
                    + "Artista/n"
                    + "Hui Gao/n"
                    + "Wen Luo/n"
                    + "Dise\u00F1ador/n"
                    + "Jian Deng/n"
                    + "M\u00FAsica y sonido/n"
                    + "Rui Fang/n"
                    + "Control de calidad/n"
                    + "Pei Song/n"
                    + "Tao Lin/n"
                    + "Marketing/n"
                    + "Mei Han/n"
                    + "Yan Qiu/n"
                    + "Ling Pan/n"
                    + "info@studio.example/n"
                    + "www.studio.example/n"
                    + "/n"
                    + "/n"
                    + "Sample Mobile/n"
                    + "Vicepresidente internacional/n"
                    + "Oliver Dunmore/n"
                    + "Directora de desarrollo internacional /n"
                    + "Fiona Hartley/n"
                    + "Responsable de desarrollo de la producci\u00F3n/n"
                    + "Grace Pemberton/n"
                    + "Productor/n"
                    + "Neil Whitcombe/n"
                    + "Productor asociado/n"
                    + "Peter Langley/n"
                    + "Directora de proyecto/n"
                    + "Helen Marsh/n"
                    + "Supervisor de control de calidad/n"
                    + "Mark Ellery/n"
                    + "Control de calidad /n"
                    + "Thomas Kellner/n"
                    + "Robert Fenwick/n"
                    + "Michael Dalby/n"
                    + "Gareth Milne/n"
                    + "Edward Crane/n"
                    + "Responsable de implementaci\u00F3n/n"
                    + "Colin Pryce/n"
                    + "Co-ordinador de implementaci\u00F3n/n"
                    + "Dennis Holt/n"
                    + "Asociado de implementaci\u00F3n/n"
                    + "Lucas Van Aalst/n"
                    + "Asistentes de implementaci\u00F3n/n"
                    + "Oscar Bright/n"
                    + "Philip Stroud/n"
                    + "Director de marketing/n"
                    + "Martin Ravell/n"
                    + "Relaciones p\u00FAblicas/n"
                    + "Claire Winslow/n"
                    + "Responsable de marketing del producto/n"
                    + "Stuart Ellwood/n"
                    + "ASISTENCIA T\u00C9CNICA/n"
                    + "Para recibir asistencia t\u00E9cnica, cont\u00E1ctanos en "
                    + "support@publisher.example"
                    + " /n"
                    + "\u00A9 2007 Sample Mobile. Todos los derechos reservados. "
                    + "Versi\u00F3n Wireless desarrollada por Example Studio. "
                    + "Example Studio y su logotipo son marcas comerciales de Example Studio. "
                    + "\u201CTangram Grandes Formas\u201D, Sample Publisher, Sample Mobile "
                    + "y sus respectivos logotipos son marcas comerciales"
                    + " y/o marcas registradas de Sample Publisher. Todos los derechos"
                    + " reservados. Todas las dem\u00E1s marcas comerciales"
                    + ", logotipos y derechos de autor son propiedad de"
                    + " sus respectivos due\u00F1os. "
            ,
            "Tangram Super Forme/n"
                    + "Versione 1.0.0/n"
                    + "Diritti d'autore/n"
                    + "Example Studio/n"
                    + "RINGRAZIAMENTI/n"
                    + "Produttore/n"
                    + "Ming Hao/n"
                    + "Lan Fei/n"
                    + "Bo Tang/n"
                    + "Primo programmatore/n"
                    + "Bo Tang/n"
                    + "Tao Lin/n"
                    + "Artista/n"
                    + "Hui Gao/n"
                    + "Wen Luo/n"
                    + "Designer/n"
                    + "Jian Deng/n"
                    + "Musica e suoni/n"
                    + "Rui Fang/n"
                    + "CQ/n"
                    + "Pei Song/n"
                    + "Tao Lin/n"
                    + "Marketing/n"
                    + "Mei Han/n"
                    + "Yan Qiu/n"
                    + "Ling Pan/n"
                    + "info@studio.example/n"
                    + "www.studio.example/n"
                    + "/n"
                    + "/n"
                    + "Sample Mobile/n"
                    + "Vicepresidente Internazionale/n"
                    + "Oliver Dunmore/n"
                    + "Direttore Sviluppo Internazionale/n"
                    + "Fiona Hartley/n"
                    + "Responsabile Sviluppo Produzione/n"
                    + "Grace Pemberton/n"
                    + "Produttore/n"
                    + "Neil Whitcombe/n"
                    + "Produttore Associato/n"
                    + "Peter Langley/n"
                    + "Responsabile di Progetto/n"
                    + "Helen Marsh/n"
                    + "Supervisore Controllo Qualit\u00E0/n"
                    + "Mark Ellery/n"
                    + "Controllo Qualit\u00E0/n"
                    + "Thomas Kellner/n"
                    + "Robert Fenwick/n"
                    + "Michael Dalby/n"
                    + "Gareth Milne/n"
                    + "Edward Crane/n"
                    + "Responsabile Implementazione/n"
                    + "Colin Pryce/n"
                    + "Coordinatore Implementazione/n"
                    + "Dennis Holt/n"
                    + "Associato Implementazione/n"
                    + "Lucas Van Aalst/n"
                    + "Assistenti Implementazione/n"
                    + "Oscar Bright/n"
                    + "Philip Stroud/n"
                    + "Direttore Marketing/n"
                    + "Martin Ravell/n"
                    + "Pubbliche Relazioni/n"
                    + "Claire Winslow/n"
                    + "Responsabile Marketing Prodotto/n"
                    + "Stuart Ellwood/n"
                    + "SUPPORTO/n"
                    + "Per il supporto tecnico, si prega di contattare support@publisher.example /n"
                    + "\u00A9 2007 Sample Mobile. Tutti i diritti riservati. Versione "
                    + "Wireless sviluppata da Example Studio. Example Studio e i suoi loghi "
                    + "sono marchi commerciali di Example Studio. \u201CTangram "
                    + "Super Forme\u201D, Sample Publisher, Sample Mobile e i loro rispettivi loghi sono "
                    + "marchi commerciali e/o marchi commerciali registrati di Sample Publisher. "
                    + "Tutti i diritti riservati. Tutti gli altri marchi commerciali, loghi "
                    + "e diritti d'autore sono propriet\u00E0 dei loro rispettivi proprietari. "
    };
}
