/*
 * Holds one question record as plain String properties, such as the question text, choose1 to
 * choose4, standanswer, point, status, and subject, section, paper and user ids and names. It also
 * holds a fixed three-level chain of nested beans, reached through answer_arr, then answer_arr2,
 * then answer_arr3. Every accessor only stores or returns its field: nothing validates, parses,
 * copies or computes. Each value therefore stays null until its setter runs, and number-like
 * values such as point or pjscore stay strings. Callers walking the chain must test each link for
 * null, because any level may be unset.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null
 * and is filled through setters.
 */
public class DaYiDetailBean {

    private String paperid;
    /**
     * Dates such as creatdate and answerdate are plain strings with no parsing, so their format is
     * whatever the setter received.
     */
    private String creatdate;
    private String textquestion;
    private String textid;
    /**
     * A single AnswerArrBean, not a list, so this bean carries at most one entry at each of the
     * three nested levels.
     */
    private AnswerArrBean answer_arr;
    private String sectionid;
    private String subjectid;
    /**
     * Kept as text; a caller doing arithmetic must parse it and handle null or a non-numeric value
     * itself.
     */
    private String point;
    private String subjectname;
    private String sectionname;
    /**
     * question and textquestion are separate fields; neither is filled from the other.
     */
    private String question;
    private String videoid;
    private String userid;
    private String username;
    /**
     * The choose fields are declared in the order 1, 3, 2, 4; declaration order has no effect on
     * the accessors, which pair with each field by name.
     */
    private String choose1;
    private String choose3;
    private String choose2;
    private String choose4;
    /**
     * status is free text; no set of allowed values is defined or checked here.
     */
    private String status;
    private String standanswer;

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    /**
     * Returns questionid, which is declared further down; Java lets a method read a field declared
     * later in the class.
     */
    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    private String questionid;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getChoose2() {
        return choose2;
    }

    public void setChoose2(String choose2) {
        this.choose2 = choose2;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public String getChoose1() {
        return choose1;
    }

    public void setChoose1(String choose1) {
        this.choose1 = choose1;
    }

    public String getChoose4() {
        return choose4;
    }

    public void setChoose4(String choose4) {
        this.choose4 = choose4;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getChoose3() {
        return choose3;
    }

    public void setChoose3(String choose3) {
        this.choose3 = choose3;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTextid() {
        return textid;
    }

    public void setTextid(String textid) {
        this.textid = textid;
    }

    /**
     * Returns the stored nested object itself, so changes made through it show up in this bean;
     * returns null when setAnswer_arr was never called.
     */
    public AnswerArrBean getAnswer_arr() {
        return answer_arr;
    }

    /**
     * Keeps the given reference as is; passing null cuts off the whole nested chain below this
     * level.
     */
    public void setAnswer_arr(AnswerArrBean answer_arr) {
        this.answer_arr = answer_arr;
    }

    public String getTextquestion() {
        return textquestion;
    }

    public void setTextquestion(String textquestion) {
        this.textquestion = textquestion;
    }

    public String getStandanswer() {
        return standanswer;
    }

    public void setStandanswer(String standanswer) {
        this.standanswer = standanswer;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public String getCreatdate() {
        return creatdate;
    }

    public void setCreatdate(String creatdate) {
        this.creatdate = creatdate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created with new DaYiDetailBean.AnswerArrBean() without an outer
     * instance; it holds the first level of the chain, with teacherid, teachername and pjscore.
     */
    public static class AnswerArrBean {

        private String id;
        private String answerdate;
        private String content;
        private String answerid;
        private String teacherid;
        private String teachername;
        /**
         * pjscore is text like point; nothing here checks that it holds a number.
         */
        private String pjscore;
        private AnswerArr2Bean answer_arr2;

        public String getPjscore() {
            return pjscore;
        }

        public void setPjscore(String pjscore) {
            this.pjscore = pjscore;
        }

        public String getAnswerid() {
            return answerid;
        }

        public void setAnswerid(String answerid) {
            this.answerid = answerid;
        }

        public String getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(String teacherid) {
            this.teacherid = teacherid;
        }

        /**
         * Second link: returns null until setAnswer_arr2 runs, so getAnswer_arr().getAnswer_arr2()
         * throws NullPointerException whenever answer_arr itself is null.
         */
        public AnswerArr2Bean getAnswer_arr2() {
            return answer_arr2;
        }

        public void setAnswer_arr2(AnswerArr2Bean answer_arr2) {
            this.answer_arr2 = answer_arr2;
        }

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnswerdate() {
            return answerdate;
        }

        public void setAnswerdate(String answerdate) {
            this.answerdate = answerdate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Middle level: carries xyid and xyname where the levels around it carry teacherid,
         * teachername and pjscore, and links on to answer_arr3.
         */
        public static class AnswerArr2Bean {

            private String id;
            private String answerdate;
            private String content;
            private String answerid;
            private String xyid;
            private String xyname;
            private AnswerArr3Bean answer_arr3;

            public String getAnswerid() {
                return answerid;
            }

            public void setAnswerid(String answerid) {
                this.answerid = answerid;
            }

            public String getXyid() {
                return xyid;
            }

            public void setXyid(String xyid) {
                this.xyid = xyid;
            }

            /**
             * Returns the last link of the chain; like the other links, it may be null.
             */
            public AnswerArr3Bean getAnswer_arr3() {
                return answer_arr3;
            }

            public void setAnswer_arr3(AnswerArr3Bean answer_arr3) {
                this.answer_arr3 = answer_arr3;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAnswerdate() {
                return answerdate;
            }

            public void setAnswerdate(String answerdate) {
                this.answerdate = answerdate;
            }

            public String getXyname() {
                return xyname;
            }

            public void setXyname(String xyname) {
                this.xyname = xyname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Last level: it has the same seven String fields as AnswerArrBean but no further
             * link, so the chain stops three levels below the question. It is still a separate
             * type, so an AnswerArr3Bean cannot be passed where an AnswerArrBean is expected.
             */
            public static class AnswerArr3Bean {

                private String id;
                private String answerdate;
                private String content;
                private String answerid;
                private String teacherid;
                private String teachername;
                private String pjscore;

                public String getPjscore() {
                    return pjscore;
                }

                public void setPjscore(String pjscore) {
                    this.pjscore = pjscore;
                }

                public String getAnswerid() {
                    return answerid;
                }

                public void setAnswerid(String answerid) {
                    this.answerid = answerid;
                }

                public String getTeacherid() {
                    return teacherid;
                }

                public void setTeacherid(String teacherid) {
                    this.teacherid = teacherid;
                }

                public String getTeachername() {
                    return teachername;
                }

                public void setTeachername(String teachername) {
                    this.teachername = teachername;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAnswerdate() {
                    return answerdate;
                }

                public void setAnswerdate(String answerdate) {
                    this.answerdate = answerdate;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

            }
        }
    }
}
